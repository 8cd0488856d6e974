// Stand-in for part of an art-filter library that can't be had: bulge or pinch in the inscribed circle.
package unnamed;

import static unnamed.FilterKit.*;

public class BulgeFilter implements ImageFilter {
    final int amount;

    public BulgeFilter(int amount) {
        this.amount = amount;
    }

    public RgbImage apply(RgbImage im) {
        float cx = im.w / 2f, cy = im.h / 2f, rad = Math.min(cx, cy);
        return warp(im, (x, y, q) -> {
            float dx = x - cx, dy = y - cy, t = 1 - (float) Math.hypot(dx, dy) / rad, s = t <= 0 ? 1 : 1 - amount / 100f * t * t;
            q[0] = cx + dx * s;
            q[1] = cy + dy * s;
        });
    }
}
