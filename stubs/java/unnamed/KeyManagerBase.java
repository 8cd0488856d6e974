// Stand-in for the crypto library's key type manager base (the library is not served): parses and
// validates keys of one type, makes new ones through its key factory and turns them into primitives.
package unnamed;

import java.security.GeneralSecurityException;

public abstract class KeyManagerBase {
    private final KeyPrimitiveFactory[] factories;

    public KeyManagerBase(Class<?> keyProtoClass, KeyPrimitiveFactory... factories) {
        this.factories = factories;
    }

    public abstract String getKeyType();

    public abstract KeyDataProto.MaterialType keyMaterialType();

    public abstract ProtoMessage parseKey(ByteBlock serializedKey);

    public abstract void validateKey(ProtoMessage key) throws GeneralSecurityException;

    public abstract KeyFactoryBase<?, ?> keyFactory();

    public final <P> P getPrimitive(ProtoMessage key, Class<P> primitiveClass) throws GeneralSecurityException {
        validateKey(key);
        for (KeyPrimitiveFactory factory : factories) {
            if (factory.getPrimitiveClass() == primitiveClass) {
                return primitiveClass.cast(factory.convert(key));
            }
        }
        throw new GeneralSecurityException("primitive " + primitiveClass.getName() + " not supported by " + getKeyType());
    }

    /** A new random key for the serialized key format, as key data of this manager's type. */
    public final KeyDataProto newKeyData(ByteBlock serializedFormat) throws GeneralSecurityException {
        return new KeyDataProto(getKeyType(), newKey(keyFactory(), serializedFormat).toByteString(), keyMaterialType());
    }

    private static <F extends ProtoMessage> ProtoMessage newKey(KeyFactoryBase<F, ?> factory, ByteBlock serializedFormat)
            throws GeneralSecurityException {
        F format = factory.parseFormat(serializedFormat);
        factory.validateFormat(format);
        return (ProtoMessage) factory.createKey(format);
    }
}
