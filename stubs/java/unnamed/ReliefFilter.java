// Stand-in for part of an art-filter library that can't be had: relief, emboss against the right neighbour.
package unnamed;

import static unnamed.FilterKit.*;

public class ReliefFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        im.px = conv3(im.px, im.w, im.h, new int[] {0, 0, 0, 0, 1, -1, 0, 0, 0}, 128);
        return im;
    }
}
