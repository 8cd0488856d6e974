package unnamed;

import java.security.GeneralSecurityException;

/**
 * An interface to transform a byte array.
 */
public interface ByteTransform {
    /**
     * Declared to throw GeneralSecurityException, so every caller must handle a failed transform.
     */
    byte[] transform(byte[] input) throws GeneralSecurityException;
}
