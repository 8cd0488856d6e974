// Stand-in for the ads SDK's equality and hash helpers.
package unnamed;

import java.util.Arrays;

public final class ValueUtils {
    private ValueUtils() {
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int hashOf(Object... values) {
        return Arrays.hashCode(values);
    }
}
