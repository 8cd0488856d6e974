// Stand-in for part of an art-filter library that can't be had: vignette.
package unnamed;

import static unnamed.FilterKit.*;

public class VignetteFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        vignette(im.px, im.w, im.h, 0.5f);
        return im;
    }
}
