// Stand-in for part of an art-filter library that can't be had: brightness up.
package unnamed;

import static unnamed.FilterKit.*;

public class BrightnessFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        return lut(im, table(v -> v + 64));
    }
}
