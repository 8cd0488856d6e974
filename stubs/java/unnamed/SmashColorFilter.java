// Stand-in for part of an art-filter library that can't be had: smash colour, edge map linear-light blended.
package unnamed;

import static unnamed.FilterKit.*;

public class SmashColorFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        im.px = blend(im.px, edges(im.px, im.w, im.h), LINEAR, 2.5f);
        return im;
    }
}
