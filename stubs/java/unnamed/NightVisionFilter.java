// Stand-in for part of an art-filter library that can't be had: night vision, grainy green with a strong vignette.
package unnamed;

import static unnamed.FilterKit.*;

public class NightVisionFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        im.px = vignette(gradMap(noise(im.px, 0.15f), new GradientPalette(0, 0x00FF00), 0.2f, 0), im.w, im.h, 1);
        return im;
    }
}
