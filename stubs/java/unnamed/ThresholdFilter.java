// Stand-in for part of an art-filter library that can't be had: threshold on luminance.
package unnamed;

import static unnamed.FilterKit.*;

public class ThresholdFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        return map(im, c -> c & 0xFF000000 | (lum(c) > 127 ? 0xFFFFFF : 0));
    }
}
