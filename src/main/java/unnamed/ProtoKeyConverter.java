/*
 * Turns a ProtoKey into a KeyPrimitive built from the algorithm in its params and its raw key
 * bytes.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class ProtoKeyConverter extends KeyPrimitiveFactory {
    public ProtoKeyConverter(Class keyClass) {
        super(keyClass);
    }

    @Override
    public final Object convert(Object key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The cast throws ClassCastException for anything other than a ProtoKey. toByteArray hands
        // the key value over as a byte array.
        ProtoKey protoKey = (ProtoKey) key;
        return new KeyPrimitive(protoKey.getParams().getAlgorithm(), protoKey.getKeyValue().toByteArray());
    }
}
