// Stand-in for a helper of an art-filter library that can't be had.
package unnamed;

public class Util {
    public static int clamp(int v, int min, int max) {
        return v < min ? min : v > max ? max : v;
    }
}
