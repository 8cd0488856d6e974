// Stand-in for part of an art-filter library that can't be had: lomo, contrast, grain, a warm map multiplied in and a vignette.
package unnamed;

import static unnamed.FilterKit.*;

public class LomoFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        int[] p = noise(bc(im.px, 0.05f, 0.5f), 0.04f);
        im.px = vignette(blend(p, gradMap(p, new GradientPalette(0, 0xFFE8C0), 0, 0), MUL, 0.5f), im.w, im.h, 0.6f);
        return im;
    }
}
