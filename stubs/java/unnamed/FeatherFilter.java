// Stand-in for part of an art-filter library that can't be had: feather, white growing toward the edges.
package unnamed;

import static unnamed.FilterKit.*;

public class FeatherFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        return mapXy(im, (x, y, c) -> {
            float t = 255 * dist2(x, y, im.w, im.h);
            return add(c, t, t, t);
        });
    }
}
