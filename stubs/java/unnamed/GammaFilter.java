// Stand-in for part of an art-filter library that can't be had: gamma curve.
package unnamed;

import static unnamed.FilterKit.*;

public class GammaFilter implements ImageFilter {
    final int gamma;

    public GammaFilter(int gammaPct) {
        gamma = gammaPct;
    }

    public RgbImage apply(RgbImage im) {
        return lut(im, table(v -> 255 * (float) Math.pow(v / 255f, 100f / gamma)));
    }
}
