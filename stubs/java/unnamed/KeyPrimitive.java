// Stand-in for the crypto library's key-bound cipher primitive (the library is not served): a JCE cipher
// with its key; modes other than ECB put a random 16-byte IV before the ciphertext.
package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class KeyPrimitive implements CryptoPrimitive {
    private final String algorithm;
    private final SecretKeySpec key;

    public KeyPrimitive(String algorithm, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        this.algorithm = algorithm;
        this.key = new SecretKeySpec(key, algorithm.split("/")[0]);
        // Fails early on an unknown transformation or a key it does not take.
        Cipher.getInstance(algorithm).init(Cipher.ENCRYPT_MODE, this.key);
    }

    public KeyPrimitive(byte[] key) {
        this.algorithm = "AES/CTR/NoPadding";
        this.key = new SecretKeySpec(key, "AES");
    }

    private boolean usesIv() {
        return algorithm.contains("/") && !algorithm.contains("/ECB/");
    }

    public byte[] encrypt(byte[] plaintext) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(algorithm);
        if (!usesIv()) {
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(plaintext);
        }
        byte[] iv = RandomSource.nextBytes(16);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plaintext);
        byte[] out = Arrays.copyOf(iv, 16 + body.length);
        System.arraycopy(body, 0, out, 16, body.length);
        return out;
    }

    public byte[] decrypt(byte[] ciphertext) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(algorithm);
        if (!usesIv()) {
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(ciphertext);
        }
        if (ciphertext.length < 16) {
            throw new GeneralSecurityException("ciphertext too short");
        }
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ciphertext, 0, 16));
        return cipher.doFinal(ciphertext, 16, ciphertext.length - 16);
    }
}
