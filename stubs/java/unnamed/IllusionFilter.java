// Stand-in for part of an art-filter library that can't be had: illusion, an echo offset along the quantised angle.
package unnamed;

import static unnamed.FilterKit.*;

public class IllusionFilter implements ImageFilter {
    final int sectors;

    public IllusionFilter(int sectors) {
        this.sectors = sectors;
    }

    public RgbImage apply(RgbImage im) {
        int[] s = im.px.clone();
        float cx = im.w / 2f, cy = im.h / 2f, off = (float) Math.hypot(im.w, im.h) / 4, maxR = (float) Math.hypot(cx, cy), sec = (float) Math.PI / sectors;
        return mapXy(im, (x, y, c) -> {
            float dx = x - cx, dy = y - cy, a = (float) Math.floor(Math.atan2(dy, dx) / sec) * sec;
            int o = sample(s, im.w, im.h, x + off * (float) Math.cos(a), y + off * (float) Math.sin(a));
            return mix(c, o, (float) Math.hypot(dx, dy) / maxR / 2);
        });
    }
}
