// Stand-in for part of an art-filter library that can't be had: posterize, each channel to evenly spaced levels.
package unnamed;

import static unnamed.FilterKit.*;

public class PosterizeFilter implements ImageFilter {
    final int n;

    public PosterizeFilter(int levels) {
        n = Math.max(2, levels);
    }

    public RgbImage apply(RgbImage im) {
        return lut(im, table(v -> Math.round(v * (n - 1) / 255f) * 255f / (n - 1)));
    }
}
