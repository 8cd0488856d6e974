// Stand-in for the crypto library's ECIES-AEAD-HKDF hybrid decrypter (the library is not served):
// ECDH with the ephemeral point in the header, HKDF, then the DEM's AEAD, all through the JDK.
package unnamed;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.EllipticCurve;
import java.util.Arrays;

import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class EciesHybridDecrypt {
    private final ECPrivateKey privateKey;
    private final byte[] hkdfSalt;
    private final String hmacAlgo;
    private final EcPointFormat pointFormat;
    private final EciesDemHelper demHelper;

    public EciesHybridDecrypt(ECPrivateKey privateKey, byte[] hkdfSalt, String hmacAlgo, EcPointFormat pointFormat,
            EciesDemHelper demHelper) {
        this.privateKey = privateKey;
        this.hkdfSalt = hkdfSalt;
        this.hmacAlgo = hmacAlgo;
        this.pointFormat = pointFormat;
        this.demHelper = demHelper;
    }

    public byte[] decrypt(byte[] ciphertext, byte[] contextInfo) throws GeneralSecurityException {
        ECParameterSpec spec = privateKey.getParams();
        int fieldSize = (spec.getCurve().getField().getFieldSize() + 7) / 8;
        int headerSize = pointFormat == EcPointFormat.COMPRESSED ? fieldSize + 1
                : pointFormat == EcPointFormat.UNCOMPRESSED ? 2 * fieldSize + 1 : 2 * fieldSize;
        if (ciphertext.length < headerSize) {
            throw new GeneralSecurityException("ciphertext too short");
        }
        byte[] header = Arrays.copyOf(ciphertext, headerSize);
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(privateKey);
        ECPublicKeySpec ephemeral = new ECPublicKeySpec(decodePoint(header, fieldSize, spec.getCurve()), spec);
        agreement.doPhase(KeyFactory.getInstance("EC").generatePublic(ephemeral), true);
        byte[] shared = agreement.generateSecret();
        byte[] ikm = Arrays.copyOf(header, headerSize + shared.length);
        System.arraycopy(shared, 0, ikm, headerSize, shared.length);
        byte[] symmetricKey = hkdf(ikm, contextInfo, demHelper.getSymmetricKeySizeInBytes());
        return demHelper.getAead(symmetricKey).decrypt(Arrays.copyOfRange(ciphertext, headerSize, ciphertext.length), new byte[0]);
    }

    /**
     * Tink checks that the decoded point lies on the curve, and that a compressed x has a square
     * root, before the agreement; neither check is made here.
     */
    private ECPoint decodePoint(byte[] header, int fieldSize, EllipticCurve curve) throws GeneralSecurityException {
        int offset = pointFormat == EcPointFormat.DO_NOT_USE_CRUNCHY_UNCOMPRESSED ? 0 : 1;
        BigInteger x = new BigInteger(1, Arrays.copyOfRange(header, offset, offset + fieldSize));
        if (pointFormat == EcPointFormat.COMPRESSED) {
            if (header[0] != 2 && header[0] != 3) {
                throw new GeneralSecurityException("invalid point encoding");
            }
            // y = (x^3 + ax + b)^((p+1)/4) mod p, as p = 3 mod 4 on P-256; the prefix gives y's parity.
            BigInteger p = ((ECFieldFp) curve.getField()).getP();
            BigInteger rhs = x.pow(3).add(curve.getA().multiply(x)).add(curve.getB()).mod(p);
            BigInteger y = rhs.modPow(p.add(BigInteger.ONE).shiftRight(2), p);
            return new ECPoint(x, y.testBit(0) == (header[0] == 3) ? y : p.subtract(y).mod(p));
        }
        if (offset == 1 && header[0] != 4) {
            throw new GeneralSecurityException("invalid point encoding");
        }
        return new ECPoint(x, new BigInteger(1, Arrays.copyOfRange(header, offset + fieldSize, offset + 2 * fieldSize)));
    }

    private byte[] hkdf(byte[] ikm, byte[] info, int size) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(hmacAlgo);
        mac.init(new SecretKeySpec(hkdfSalt.length == 0 ? new byte[mac.getMacLength()] : hkdfSalt, hmacAlgo));
        mac.init(new SecretKeySpec(mac.doFinal(ikm), hmacAlgo));
        byte[] out = new byte[size];
        byte[] block = new byte[0];
        // Tink's HKDF rejects sizes above 255 MAC lengths; no such limit is checked here, and the
        // counter byte would wrap past block 255.
        for (int i = 1, done = 0; done < size; i++, done += block.length) {
            mac.update(block);
            mac.update(info);
            mac.update((byte) i);
            block = mac.doFinal();
            System.arraycopy(block, 0, out, done, Math.min(block.length, size - done));
        }
        return out;
    }
}
