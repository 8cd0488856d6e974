/*
 * Contract for one key type: its name and primitive class, building keys from raw bytes, and
 * turning a key proto into a primitive.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyTypeManager<P> {

    String getKeyTypeName();

    Class<P> getPrimitiveClass();

    P createKey(ByteBlock keyBytes);

    KeyDataProto createKeyData(ByteBlock keyBytes);

    ProtoMessage createKeyProto(ByteBlock keyBytes);

    P getPrimitive(ProtoMessage keyProto) throws GeneralSecurityException;
}
