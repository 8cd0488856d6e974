// Stand-in for part of an art-filter library that can't be had: neon, coloured edges glowing on dark.
package unnamed;

import static unnamed.FilterKit.*;

public class NeonFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        int[] e = edges(im.px, im.w, im.h);
        im.px = blend(e, blur(e, im.w, im.h, 2), SCREEN, 1);
        return im;
    }
}
