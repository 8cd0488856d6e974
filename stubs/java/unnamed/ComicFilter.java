// Stand-in for part of an art-filter library that can't be had: comic, saturated and softened with ink outlines.
package unnamed;

import static unnamed.FilterKit.*;

public class ComicFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        int[] p = sat(im.px, 1.5f);
        p = blend(p, blur(p, im.w, im.h, 1), LIGHTEN, 1);
        im.px = blend(p, ink(p, im.w, im.h, 60), MUL, 0.8f);
        return im;
    }
}
