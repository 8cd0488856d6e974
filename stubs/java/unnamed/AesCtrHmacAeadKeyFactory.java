// Stand-in for the crypto library's AES-CTR-HMAC AEAD key factory (the library is not served).
package unnamed;

import java.security.GeneralSecurityException;

public final class AesCtrHmacAeadKeyFactory extends KeyFactoryBase<AesCtrHmacAeadKeyFormat, AesCtrHmacAeadKey> {

    public AesCtrHmacAeadKeyFactory(AesCtrHmacAeadKeyManager manager, Class<AesCtrHmacAeadKeyFormat> formatClass) {
        super(formatClass);
    }

    @Override
    public void validateFormat(AesCtrHmacAeadKeyFormat format) throws GeneralSecurityException {
        KeyFormat aes = format.getAesCtrKeyFormat();
        KeyFormat hmac = format.getHmacKeyFormat();
        AesCtrHmacAeadPrimitiveFactory.validate(aes.getParams(), aes.getKeySize(), hmac.getParams(), hmac.getKeySize());
    }

    @Override
    public AesCtrHmacAeadKey createKey(AesCtrHmacAeadKeyFormat format) {
        KeyFormat aes = format.getAesCtrKeyFormat();
        KeyFormat hmac = format.getHmacKeyFormat();
        return new AesCtrHmacAeadKey(0,
                new SymmetricKey(0, aes.getParams(), ByteBlock.copyFrom(RandomSource.nextBytes(aes.getKeySize()))),
                new SymmetricKey(0, hmac.getParams(), ByteBlock.copyFrom(RandomSource.nextBytes(hmac.getKeySize()))));
    }

    @Override
    public AesCtrHmacAeadKeyFormat parseFormat(ByteBlock serializedFormat) {
        return AesCtrHmacAeadKeyFormat.parseFrom(serializedFormat);
    }
}
