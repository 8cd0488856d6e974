// Stand-in for the crypto library's random source (the library is not served).
package unnamed;

import java.security.SecureRandom;

public final class RandomSource {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] nextBytes(int size) {
        byte[] bytes = new byte[size];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
