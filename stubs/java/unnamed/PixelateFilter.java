// Stand-in for part of an art-filter library that can't be had: pixelate, 4-pixel blocks of their average colour.
package unnamed;

import static unnamed.FilterKit.*;

public class PixelateFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        int w = im.w, h = im.h;
        int[] p = im.px;
        for (int by = 0; by < h; by += 4)
            for (int bx = 0; bx < w; bx += 4) {
                int ey = Math.min(by + 4, h), ex = Math.min(bx + 4, w), n = (ey - by) * (ex - bx);
                long[] sum = new long[4];
                for (int y = by; y < ey; y++)
                    for (int x = bx; x < ex; x++)
                        for (int k = 0; k < 4; k++) sum[k] += p[y * w + x] >>> 8 * k & 255;
                int c = 0;
                for (int k = 0; k < 4; k++) c |= (int) (sum[k] / n) << 8 * k;
                for (int y = by; y < ey; y++) for (int x = bx; x < ex; x++) p[y * w + x] = c;
            }
        return im;
    }
}
