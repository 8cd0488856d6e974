// Stand-in for part of an art-filter library that can't be had: radial distortion, fish-eye in the central circle.
package unnamed;

import static unnamed.FilterKit.*;

public class RadialDistortionFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        float cx = im.w / 2f, cy = im.h / 2f, rad = Math.min(cx, cy);
        return warp(im, (x, y, q) -> {
            float dx = x - cx, dy = y - cy, r = (float) Math.hypot(dx, dy) / rad, k = r >= 1 ? 1 : (float) Math.pow(r, 0.5);
            q[0] = cx + dx * k;
            q[1] = cy + dy * k;
        });
    }
}
