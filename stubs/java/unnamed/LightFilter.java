// Stand-in for part of an art-filter library that can't be had: light spot at the centre.
package unnamed;

import static unnamed.FilterKit.*;

public class LightFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        float cx = im.w / 2f, cy = im.h / 2f, rad = Math.min(cx, cy);
        return mapXy(im, (x, y, c) -> {
            float k = 150 * Math.max(0, 1 - (float) Math.hypot(x - cx, y - cy) / rad);
            return add(c, k, k, k);
        });
    }
}
