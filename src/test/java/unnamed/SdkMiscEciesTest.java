/*
 * Builds an ECIES private key proto from a JCE P-256 key pair and converts it into a hybrid
 * decrypter. Ciphertext comes from a sender written here with plain JCE, and the test checks that
 * the decrypter accepts it for both compressed and uncompressed header points. The wrong context
 * info, another recipient's key and an unsupported DEM type must each raise a security error. The
 * salt, info and key derivation in encrypt must agree with the KEM parameters in keyProto, or
 * decryption fails.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkMiscEciesTest {
    /**
     * The DEM type URL the decrypter accepts; any other URL is refused at conversion.
     */
    private static final String GCM_URL = "type.googleapis.com/google.crypto.tink.AesGcmKey";
    private static final byte[] SALT = {7, 7, 7};
    private static final byte[] INFO = {4, 2};
    private static final byte[] PT = "ten bytes!".getBytes();

    private static byte[] cat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /**
     * Pairs P-256, SHA-256 and SALT in the KEM parameters with the chosen point format. The
     * private scalar comes from BigInteger.toByteArray, which is big-endian and may carry a
     * leading zero byte.
     */
    private static EciesPrivateKeyProto keyProto(KeyPair recipient, EcPointFormat format, String demUrl) {
        EciesParamsProto params = new EciesParamsProto(
                new EciesKemParamsProto(EcCurveType.NIST_P256, HashType.SHA256, ByteBlock.copyFrom(SALT)),
                new EciesParamsProto.DemParams(new EciesParamsProto.KeyTemplate(demUrl, LiteProtoMessage.writeFields(2, 16))),
                format);
        byte[] s = ((ECPrivateKey) recipient.getPrivate()).getS().toByteArray();
        return new EciesPrivateKeyProto(new EciesPrivateKeyProto.PublicKey(params), ByteBlock.copyFrom(s));
    }

    /** Sender side written here with plain JCE: header point, ECDH, HKDF-SHA256, AES-128-GCM. */
    private static byte[] encrypt(KeyPair recipient, KeyPairGenerator gen, boolean compressed) throws Exception {
        KeyPair eph = gen.generateKeyPair();
        byte[] point = eph.getPublic().getEncoded(); // X.509: ends with 04 || x || y
        // Keeps the last 65 bytes, which are the 0x04 prefix followed by the 32-byte x and the
        // 32-byte y.
        point = Arrays.copyOfRange(point, point.length - 65, point.length);
        // The compressed form keeps the prefix and x, 33 bytes in all. The prefix becomes 2 or 3
        // by the parity of y's last byte, point[64].
        byte[] header = compressed ? Arrays.copyOf(point, 33) : point;
        if (compressed) {
            header[0] = (byte) (2 + (point[64] & 1));
        }
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(eph.getPrivate());
        agreement.doPhase(recipient.getPublic(), true);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SALT, "HmacSHA256"));
        // HKDF extract: the pseudorandom key is HMAC(SALT, header || shared secret). The header
        // point is part of the input keying material, so the decrypter must hash the header bytes
        // exactly as sent.
        mac.init(new SecretKeySpec(mac.doFinal(cat(header, agreement.generateSecret())), "HmacSHA256"));
        // HKDF expand for a single block: HMAC(prk, INFO || 0x01), truncated to 16 bytes for
        // AES-128.
        byte[] key = Arrays.copyOf(mac.doFinal(cat(INFO, new byte[] {1})), 16);
        byte[] iv = new byte[12];
        Cipher gcm = Cipher.getInstance("AES/GCM/NoPadding");
        gcm.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        // Layout is header, then the 12-byte IV, then GCM output including the 16-byte tag.
        return cat(cat(header, iv), gcm.doFinal(PT));
    }

    @Test
    public void privateKeyGivesHybridDecrypter() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("EC");
        gen.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair recipient = gen.generateKeyPair();
        for (boolean compressed : new boolean[] {false, true}) {
            EcPointFormat format = compressed ? EcPointFormat.COMPRESSED : EcPointFormat.UNCOMPRESSED;
            EciesHybridDecrypt decrypter = decrypter(keyProto(recipient, format, GCM_URL));
            byte[] ct = encrypt(recipient, gen, compressed);
            // 65 + 12 + 10 + 16 = 103 bytes uncompressed, and 33 + 12 + 10 + 16 = 71 compressed.
            assertEquals(compressed ? 71 : 103, ct.length);
            assertArrayEquals(PT, decrypter.decrypt(ct, INFO));
            // Different info derives a different key, so the GCM tag check fails.
            assertThrows(GeneralSecurityException.class, () -> decrypter.decrypt(ct, new byte[] {1}));
        }
        // another recipient's key, and a DEM other than AES-GCM
        byte[] ct = encrypt(recipient, gen, false);
        EciesHybridDecrypt other = decrypter(keyProto(gen.generateKeyPair(), EcPointFormat.UNCOMPRESSED, GCM_URL));
        assertThrows(GeneralSecurityException.class, () -> other.decrypt(ct, INFO));
        // The unsupported DEM is refused while converting the key, before any decrypt.
        assertThrows(GeneralSecurityException.class,
                () -> decrypter(keyProto(recipient, EcPointFormat.UNCOMPRESSED, "type.googleapis.com/other")));
    }

    private static EciesHybridDecrypt decrypter(EciesPrivateKeyProto key) throws GeneralSecurityException {
        return (EciesHybridDecrypt) new EcPrivateKeyFactory(EciesHybridDecrypt.class).convert(key);
    }
}
