// Stand-in for part of an art-filter library that can't be had: reflection about the centre line.
package unnamed;

import static unnamed.FilterKit.*;

public class ReflectionFilter implements ImageFilter {
    final boolean horizontal;

    public ReflectionFilter(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public RgbImage apply(RgbImage im) {
        return warp(im, (x, y, q) -> {
            if (horizontal && y < im.h / 2) q[1] = im.h - 1 - y;
            if (!horizontal && x < im.w / 2) q[0] = im.w - 1 - x;
        });
    }
}
