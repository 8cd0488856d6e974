// Stand-in for part of an art-filter library that can't be had: twist about the centre.
package unnamed;

import static unnamed.FilterKit.*;

public class TwistFilter implements ImageFilter {
    final int amount, size;

    public TwistFilter(int amount, int sizePct) {
        this.amount = amount;
        size = sizePct;
    }

    public RgbImage apply(RgbImage im) {
        float cx = im.w / 2f, cy = im.h / 2f, rad = (float) Math.hypot(cx, cy) * size / 100;
        return warp(im, (x, y, q) -> {
            float dx = x - cx, dy = y - cy, r = (float) Math.hypot(dx, dy), f = 1 - r / rad;
            if (f <= 0) return;
            double a = Math.atan2(dy, dx) + amount * amount / 300f * f * f * f;
            q[0] = cx + r * (float) Math.cos(a);
            q[1] = cy + r * (float) Math.sin(a);
        });
    }
}
