// Stand-in for part of an art-filter library that can't be had: tint, luminance mapped onto one colour.
package unnamed;

import static unnamed.FilterKit.*;

public class TintFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        im.px = gradMap(im.px, new GradientPalette(0, 0xE8B070), 0, 0);
        return im;
    }
}
