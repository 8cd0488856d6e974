package unnamed;

import java.security.GeneralSecurityException;

public interface KeyTypeManager<P> {

    String getKeyTypeName();

    Class<P> getPrimitiveClass();

    P createKey(k13 keyBytes);

    dy2 createKeyData(k13 keyBytes);

    e43 createKeyProto(k13 keyBytes);

    /**
     * This is the only method here that declares GeneralSecurityException.
     */
    P getPrimitive(e43 keyProto) throws GeneralSecurityException;
}
