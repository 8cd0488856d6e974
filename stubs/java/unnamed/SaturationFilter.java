// Stand-in for part of an art-filter library that can't be had: saturation up.
package unnamed;

import static unnamed.FilterKit.*;

public class SaturationFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        sat(im.px, 1.5f);
        return im;
    }
}
