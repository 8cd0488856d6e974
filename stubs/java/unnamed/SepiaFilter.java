// Stand-in for part of an art-filter library that can't be had: sepia.
package unnamed;

import static unnamed.FilterKit.*;

public class SepiaFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        im.px = sat(gradMap(im.px, sepia(), 0.1f, 0.2f), 0.4f);
        return im;
    }
}
