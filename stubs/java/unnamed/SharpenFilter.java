// Stand-in for part of an art-filter library that can't be had: sharpen.
package unnamed;

import static unnamed.FilterKit.*;

public class SharpenFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        im.px = conv3(im.px, im.w, im.h, new int[] {-1, -1, -1, -1, 9, -1, -1, -1, -1}, 0);
        return im;
    }
}
