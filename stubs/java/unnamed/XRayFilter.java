// Stand-in for part of an art-filter library that can't be had: X-ray, an inverting cyan map burnt into itself.
package unnamed;

import static unnamed.FilterKit.*;

public class XRayFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        int[] p = gradMap(im.px, new GradientPalette(0xE0FFFF, 0), 0, 0);
        im.px = blend(p, p, BURN, 0.8f);
        return im;
    }
}
