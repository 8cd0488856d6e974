/*
 * Converts a stored ECIES private key message into a hybrid decryption primitive. The curve, HKDF
 * salt and hash, point format and DEM settings all come from the parameters of the embedded public
 * key, and the raw key bytes become a Java ECPrivateKey on that curve.
 */
package unnamed;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPrivateKeySpec;

public final class EcPrivateKeyFactory
        extends KeyPrimitiveFactory
{
    public EcPrivateKeyFactory(Class primitiveClass)
    {
        super(primitiveClass);
    }

    @Override
    public final Object convert(Object key)
            throws GeneralSecurityException
    {
        EciesPrivateKeyProto privateKeyProto = (EciesPrivateKeyProto) key;
        EciesParamsProto publicKeyParams = privateKeyProto.getPublicKey().getParams();
        EciesKemParamsProto params = publicKeyParams.getKemParams();
        EcCurveType curve = EciesUtil.toCurveType(params.getCurveType());
        byte[] keyValue = privateKeyProto.getKeyValue().toByteArray();
        ECParameterSpec parameterSpec = EciesUtil.getCurveSpec(curve);
        // Signum 1 reads the bytes as an unsigned big-endian number, so a leading byte with its
        // top bit set does not make the scalar negative.
        BigInteger privateValue = new BigInteger(1, keyValue);
        ECPrivateKeySpec keySpec = new ECPrivateKeySpec(privateValue, parameterSpec);
        // A provider that rejects the spec raises a GeneralSecurityException subclass, which
        // convert declares and passes on.
        ECPrivateKey ecPrivateKey = (ECPrivateKey) java.security.KeyFactory.getInstance("EC").generatePrivate(keySpec);
        EciesDemHelper demHelper = new EciesDemHelper(publicKeyParams.getDemParams().getAeadDem());
        return new EciesHybridDecrypt(ecPrivateKey, params.getHkdfSalt().toByteArray(), EciesUtil.toHmacAlgo(params.getHkdfHashType()), EciesUtil.toPointFormat(publicKeyParams.getEcPointFormat()), demHelper);
    }
}
