// Stand-in for the crypto library's key validators (the library is not served).
package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

public final class KeyValidators {

    public static void validateVersion(int candidate, int maxExpected) throws GeneralSecurityException {
        if (candidate < 0 || candidate > maxExpected) {
            throw new GeneralSecurityException("key has version " + candidate
                    + "; only keys with version in range [0.." + maxExpected + "] are supported");
        }
    }

    /** AES keys are 16 or 32 bytes; other sizes throw InvalidAlgorithmParameterException undeclared. */
    public static void validateKeySize(int sizeInBytes) {
        if (sizeInBytes != 16 && sizeInBytes != 32) {
            throw fail(new InvalidAlgorithmParameterException("invalid key size " + sizeInBytes
                    + "; only 128-bit and 256-bit AES keys are supported"));
        }
    }

    /** Throws a checked exception without declaring it, for callers that declare no throws. */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException fail(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
