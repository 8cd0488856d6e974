// Stand-in for the crypto library's ECIES DEM helper (the library is not served): AES-GCM as the DEM.
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.spec.SecretKeySpec;

public final class EciesDemHelper {
    private final int keySize;

    public EciesDemHelper(EciesParamsProto.KeyTemplate aeadDem) throws GeneralSecurityException {
        // Only AES-GCM is accepted here, while Tink's DEM helper also takes AES-CTR-HMAC and
        // AES-SIV templates.
        if (!"type.googleapis.com/google.crypto.tink.AesGcmKey".equals(aeadDem.getTypeUrl())) {
            throw new GeneralSecurityException("unsupported AEAD DEM key type: " + aeadDem.getTypeUrl());
        }
        // AesGcmKeyFormat: {key_size=2}
        keySize = LiteProtoMessage.intField(LiteProtoMessage.readFields(aeadDem.getValue()), 2);
        KeyValidators.validateKeySize(keySize);
    }

    public int getSymmetricKeySizeInBytes() {
        return keySize;
    }

    public AeadPrimitive getAead(byte[] symmetricKey) {
        return new ChaChaAeadFactory.NonceAead("AES/GCM/NoPadding", new SecretKeySpec(symmetricKey, "AES"));
    }
}
