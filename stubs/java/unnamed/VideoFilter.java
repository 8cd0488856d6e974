// Stand-in for part of an art-filter library that can't be had: video look, one of R/G/B doubled per pixel by a repeating pattern.
package unnamed;

import static unnamed.FilterKit.*;

public class VideoFilter implements ImageFilter {
    /** Pattern kinds: staggered, striped, diagonal, dots. */
    public interface Pattern {
        int STAGGERED = 0, STRIPES = 1, DIAGONAL = 2, DOTS = 3;
    }

    final int kind;

    public VideoFilter(int kind) {
        this.kind = kind;
    }

    public RgbImage apply(RgbImage im) {
        return mapXy(im, (x, y, c) -> {
            int k = kind == Pattern.STAGGERED ? (x + 3 * (y % 2)) / 2 % 3 : kind == Pattern.STRIPES ? y % 3 : kind == Pattern.DIAGONAL ? (x + y) % 3 : y % 5 == 4 ? -1 : x % 15 / 5;
            int s = 16 - 8 * k;
            return k < 0 ? c : c & ~(255 << s) | clf(2 * (c >> s & 255)) << s;
        });
    }
}
