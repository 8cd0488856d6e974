// Stand-in for the crypto library's AES-CTR-HMAC AEAD primitive factory (the library is not served):
// encrypt-then-authenticate over the JDK's AES/CTR and HMAC.
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCtrHmacAeadPrimitiveFactory extends KeyPrimitiveFactory {

    public AesCtrHmacAeadPrimitiveFactory(Class<?> primitiveClass) {
        super(primitiveClass);
    }

    /** AES key 16 or 32 bytes, IV 12..16 bytes, HMAC key at least 16 bytes, tag 10 bytes up to the digest. */
    static void validate(KeyParams aes, int aesKeySize, KeyParams hmac, int hmacKeySize) throws GeneralSecurityException {
        KeyValidators.validateKeySize(aesKeySize);
        KeyManager.validateParams(null, aes);
        HashType hash = hmac.getHash();
        if (hmacKeySize < 16 || hash == null || hmac.getTagSize() < 10 || hmac.getTagSize() > hash.digestLength) {
            throw new GeneralSecurityException("invalid HMAC key or params");
        }
    }

    @Override
    public Object convert(Object key) throws GeneralSecurityException {
        // No key version is checked here, unlike the crypto library's key manager, which rejects a
        // key, or either of its inner keys, whose version is newer than the one it supports.
        SymmetricKey aes = ((AesCtrHmacAeadKey) key).getAesCtrKey();
        SymmetricKey hmac = ((AesCtrHmacAeadKey) key).getHmacKey();
        validate(aes.getParams(), aes.getKeyValue().size(), hmac.getParams(), hmac.getKeyValue().size());
        int ivSize = aes.getParams().getIvSize();
        int tagSize = hmac.getParams().getTagSize();
        SecretKeySpec aesKey = new SecretKeySpec(aes.getKeyValue().toByteArray(), "AES");
        SecretKeySpec macKey = new SecretKeySpec(hmac.getKeyValue().toByteArray(), "Hmac" + hmac.getParams().getHash().name());
        return new AeadPrimitive() {
            // Output: iv || AES-CTR ciphertext || tag.
            @Override
            public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
                byte[] iv = RandomSource.nextBytes(ivSize);
                byte[] out = Arrays.copyOf(iv, ivSize + plaintext.length + tagSize);
                ctr(Cipher.ENCRYPT_MODE, iv).doFinal(plaintext, 0, plaintext.length, out, ivSize);
                System.arraycopy(tag(associatedData, out, ivSize + plaintext.length), 0, out, ivSize + plaintext.length, tagSize);
                return out;
            }

            @Override
            public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
                int end = ciphertext.length - tagSize;
                if (end < ivSize) {
                    throw new GeneralSecurityException("ciphertext too short");
                }
                if (!MessageDigest.isEqual(tag(associatedData, ciphertext, end), Arrays.copyOfRange(ciphertext, end, ciphertext.length))) {
                    throw new GeneralSecurityException("invalid MAC");
                }
                return ctr(Cipher.DECRYPT_MODE, Arrays.copyOf(ciphertext, ivSize)).doFinal(ciphertext, ivSize, end - ivSize);
            }

            // The counter block is the IV padded with zeros to 16 bytes.
            private Cipher ctr(int mode, byte[] iv) throws GeneralSecurityException {
                Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
                cipher.init(mode, aesKey, new IvParameterSpec(Arrays.copyOf(iv, 16)));
                return cipher;
            }

            // HMAC of ad || iv || ciphertext || bit length of ad (8 bytes big-endian), cut to the tag size.
            private byte[] tag(byte[] associatedData, byte[] ivAndCiphertext, int length) throws GeneralSecurityException {
                byte[] ad = associatedData == null ? new byte[0] : associatedData;
                Mac mac = Mac.getInstance(macKey.getAlgorithm());
                mac.init(macKey);
                mac.update(ad);
                mac.update(ivAndCiphertext, 0, length);
                mac.update(ByteBuffer.allocate(8).putLong(8L * ad.length).array());
                return Arrays.copyOf(mac.doFinal(), tagSize);
            }
        };
    }
}
