// Stand-in for part of an art-filter library that can't be had: edges, dark on white.
package unnamed;

import static unnamed.FilterKit.*;

public class EdgeFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        im.px = edges(im.px, im.w, im.h);
        return map(im, c -> c & 0xFF000000 | (255 - lum(c)) * 0x10101);
    }
}
