// Stand-in for part of an art-filter library that can't be had: video look, one of R/G/B doubled per pixel by a repeating pattern.
package unnamed;

import static unnamed.FilterKit.*;

public class gt implements ImageFilter {
    /** Pattern kinds: staggered, striped, diagonal, dots. */
    public interface a {
        int a = 0, b = 1, c = 2, d = 3;
    }

    final int kind;

    public gt(int kind) {
        this.kind = kind;
    }

    public RgbImage apply(RgbImage im) {
        return mapXy(im, (x, y, c) -> {
            int k = kind == a.a ? (x + 3 * (y % 2)) / 2 % 3 : kind == a.b ? y % 3 : kind == a.c ? (x + y) % 3 : y % 5 == 4 ? -1 : x % 15 / 5;
            int s = 16 - 8 * k;
            return k < 0 ? c : c & ~(255 << s) | clf(2 * (c >> s & 255)) << s;
        });
    }
}
