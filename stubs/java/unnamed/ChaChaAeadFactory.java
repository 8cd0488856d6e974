// Stand-in for the crypto library's ChaCha20-Poly1305 primitive factory (the library is not served):
// the JDK's ChaCha20-Poly1305 cipher.
package unnamed;

import java.security.GeneralSecurityException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ChaChaAeadFactory extends KeyPrimitiveFactory {

    public ChaChaAeadFactory(Class<?> primitiveClass) {
        super(primitiveClass);
    }

    @Override
    public Object convert(Object key) throws GeneralSecurityException {
        // Neither the key version nor its 32-byte size is checked here, unlike the crypto
        // library's key manager, which rejects a key with either of these wrong.
        byte[] keyValue = ((ChaChaKeyProto) key).getKeyValue().toByteArray();
        return new NonceAead("ChaCha20-Poly1305", new SecretKeySpec(keyValue, "ChaCha20"));
    }

    /** A JCE AEAD cipher with a random 12-byte nonce and a 16-byte tag: nonce || ciphertext || tag. */
    static final class NonceAead implements AeadPrimitive {
        private final String transformation;
        private final SecretKeySpec key;

        NonceAead(String transformation, SecretKeySpec key) {
            this.transformation = transformation;
            this.key = key;
        }

        @Override
        public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
            byte[] nonce = RandomSource.nextBytes(12);
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, nonce, associatedData).doFinal(plaintext);
            byte[] out = Arrays.copyOf(nonce, 12 + sealed.length);
            System.arraycopy(sealed, 0, out, 12, sealed.length);
            return out;
        }

        @Override
        public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
            if (ciphertext.length < 12 + 16) {
                throw new GeneralSecurityException("ciphertext too short");
            }
            return cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(ciphertext, 12), associatedData)
                    .doFinal(ciphertext, 12, ciphertext.length - 12);
        }

        // A new Cipher per call: the JDK refuses to reuse a key and nonce.
        private Cipher cipher(int mode, byte[] nonce, byte[] associatedData) throws GeneralSecurityException {
            Cipher cipher = Cipher.getInstance(transformation);
            AlgorithmParameterSpec spec = transformation.startsWith("AES")
                    ? new GCMParameterSpec(128, nonce) : new IvParameterSpec(nonce);
            cipher.init(mode, key, spec);
            if (associatedData != null) {
                cipher.updateAAD(associatedData);
            }
            return cipher;
        }
    }
}
