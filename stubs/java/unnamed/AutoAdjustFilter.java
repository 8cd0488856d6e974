// Stand-in for part of an art-filter library that can't be had: auto adjust, half histogram equalisation then half auto levels.
package unnamed;

import static unnamed.FilterKit.*;

public class AutoAdjustFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        int[] p = im.px;
        for (int s = 0; s <= 16; s += 8) {
            int[] hist = new int[256], eq = new int[256];
            for (int c : p) hist[c >> s & 255]++;
            long acc = 0;
            int lo = 255, hi = 0;
            for (int v = 0; v < 256; v++) {
                acc += hist[v];
                eq[v] = (v + (int) (255 * acc / p.length)) / 2;
                if (hist[v] > 0) {
                    lo = Math.min(lo, eq[v]);
                    hi = Math.max(hi, eq[v]);
                }
            }
            for (int i = 0; i < p.length; i++) {
                int v = eq[p[i] >> s & 255], st = hi > lo ? (v - lo) * 255 / (hi - lo) : v;
                p[i] = p[i] & ~(255 << s) | (v + st) / 2 << s;
            }
        }
        return im;
    }
}
