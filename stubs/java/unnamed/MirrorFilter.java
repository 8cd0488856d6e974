// Stand-in for part of an art-filter library that can't be had: mirror, flips the picture.
package unnamed;

import static unnamed.FilterKit.*;

public class MirrorFilter implements ImageFilter {
    final boolean horizontal;

    public MirrorFilter(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public RgbImage apply(RgbImage im) {
        return warp(im, (x, y, q) -> {
            if (horizontal) q[0] = im.w - 1 - x;
            else q[1] = im.h - 1 - y;
        });
    }
}
