// Stand-in for the crypto library's AES-CTR key manager (the library is not served): its keys give
// JCE-backed CryptoPrimitive ciphers.
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyManager extends KeyManagerBase {

    public KeyManager() {
        super(ProtoKey.class, new ProtoKeyConverter(CryptoPrimitive.class));
    }

    @Override
    public String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.AesCtrKey";
    }

    @Override
    public KeyDataProto.MaterialType keyMaterialType() {
        return KeyDataProto.MaterialType.SYMMETRIC;
    }

    @Override
    public ProtoMessage parseKey(ByteBlock serializedKey) {
        return ProtoKey.parseFrom(serializedKey);
    }

    @Override
    public void validateKey(ProtoMessage message) throws GeneralSecurityException {
        ProtoKey key = (ProtoKey) message;
        KeyValidators.validateVersion(key.getVersion(), 0);
        KeyValidators.validateKeySize(key.getKeyValue().size());
        validateParams(this, key.getParams());
    }

    @Override
    public KeyFactoryBase<?, ?> keyFactory() {
        return new AesCtrKeyFactory(this, KeyFormat.class);
    }

    /** The IV is 12 to 16 bytes; other sizes throw GeneralSecurityException undeclared. */
    public static void validateParams(KeyManager owner, KeyParams params) {
        if (params.getIvSize() < 12 || params.getIvSize() > 16) {
            throw KeyValidators.fail(new GeneralSecurityException("invalid IV size"));
        }
    }
}
