// Stand-in for part of an art-filter library that can't be had: lens flare, glow, halo and reflections across the centre.
package unnamed;

import static unnamed.FilterKit.*;

public class LensFlareFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        float cx = im.w / 2f, cy = im.h / 2f, w = im.w;
        return mapXy(im, (x, y, c) -> {
            float d = (float) Math.hypot(x - cx, y - cy), e = (d - 0.3f * w) / (0.01f * w);
            float k = 255 * (float) (Math.exp(-d / (0.05f * w)) + 0.4 * Math.exp(-e * e)), r = k, g = k, b = k;
            for (int i = 0; i < 19; i++) {
                if (Math.hypot(x - cx - (i - 9) * w / 18, y - cy) < w * (0.01f + 0.015f * (i * 7 % 5))) {
                    int f = fromHsl(i * 19, 1, 0.5f);
                    r += (f >> 16 & 255) * 0.2f;
                    g += (f >> 8 & 255) * 0.2f;
                    b += (f & 255) * 0.2f;
                }
            }
            return add(c, r, g, b);
        });
    }
}
