package unnamed;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPrivateKeySpec;

public final class EcPrivateKeyFactory
        extends lt2
{
    public EcPrivateKeyFactory(Class primitiveClass)
    {
        super(primitiveClass);
    }

    @Override
    public final Object a(Object key)
            throws GeneralSecurityException
    {
        // Any other key type throws ClassCastException.
        ox2 privateKeyProto = (ox2) key;
        nx2 publicKeyParams = privateKeyProto.P().P();
        sx2 params = publicKeyParams.G();
        xz2 curve = nv2.b(params.G());
        byte[] keyValue = privateKeyProto.O().a();
        ECParameterSpec parameterSpec = vz2.d(curve);
        // Signum 1 reads the bytes as an unsigned big-endian value, so {0xFF} gives 255, not -1.
        BigInteger privateValue = new BigInteger(1, keyValue);
        ECPrivateKeySpec keySpec = new ECPrivateKeySpec(privateValue, parameterSpec);
        // A spec the EC KeyFactory rejects throws InvalidKeySpecException, which is a
        // GeneralSecurityException.
        ECPrivateKey ecPrivateKey = (ECPrivateKey) yz2.j.a("EC").generatePrivate(keySpec);
        pv2 demHelper = new pv2(publicKeyParams.H().G());
        return new pz2(ecPrivateKey, params.I().a(), nv2.c(params.H()), nv2.a(publicKeyParams.I()), demHelper);
    }
}
