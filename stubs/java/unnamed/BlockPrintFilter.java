// Stand-in for part of an art-filter library that can't be had: block print, edge outlines multiplied onto the picture.
package unnamed;

import static unnamed.FilterKit.*;

public class BlockPrintFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        im.px = blend(im.px, ink(im.px, im.w, im.h, 64), MUL, 1);
        return im;
    }
}
