// Stand-in for part of an art-filter library that can't be had: clean glass, frosted outside the central ellipse.
package unnamed;

import static unnamed.FilterKit.*;

public class CleanGlassFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        return warp(im, (x, y, q) -> {
            if (outside(x, y, im.w, im.h, 0.5f) > 0) {
                q[0] = x + RND.nextInt(19) - 9;
                q[1] = y + RND.nextInt(19) - 9;
            }
        });
    }
}
