// Stand-in for part of an art-filter library that can't be had: Gaussian blur.
package unnamed;

import static unnamed.FilterKit.*;

public class GaussianBlurFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        im.px = blur(im.px, im.w, im.h, 1 + Math.max(im.w, im.h) / 150.0);
        return im;
    }
}
