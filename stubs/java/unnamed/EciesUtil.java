// Stand-in for the crypto library's ECIES helpers and curve table (the library is not served): checks the
// key's params and gives the JDK names and specs for them.
package unnamed;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;

public final class EciesUtil {

    public static EcCurveType toCurveType(EcCurveType curve) throws GeneralSecurityException {
        return known(curve, "curve");
    }

    public static String toHmacAlgo(HashType hash) throws GeneralSecurityException {
        return "Hmac" + known(hash, "hash").name();
    }

    public static EcPointFormat toPointFormat(EcPointFormat format) throws GeneralSecurityException {
        return known(format, "point format");
    }

    public static ECParameterSpec getCurveSpec(EcCurveType curve) throws GeneralSecurityException {
        AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
        parameters.init(new ECGenParameterSpec(curve.standardName));
        return parameters.getParameterSpec(ECParameterSpec.class);
    }

    /**
     * Only null is rejected and the value passes unchanged; Tink maps proto enums to its own and
     * rejects their unknown values.
     */
    private static <T> T known(T value, String what) throws GeneralSecurityException {
        if (value == null) {
            throw new GeneralSecurityException("unknown " + what);
        }
        return value;
    }
}
