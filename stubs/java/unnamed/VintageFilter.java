// Stand-in for part of an art-filter library that can't be had: vintage, a sepia map overlaid and a vignette.
package unnamed;

import static unnamed.FilterKit.*;

public class VintageFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        im.px = vignette(blend(im.px, gradMap(im.px, sepia(), 0, 0), OVERLAY, 0.7f), im.w, im.h, 0.7f);
        return im;
    }
}
