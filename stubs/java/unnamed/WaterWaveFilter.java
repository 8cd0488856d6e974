// Stand-in for part of an art-filter library that can't be had: water wave from a stone dropped at the centre.
package unnamed;

import static unnamed.FilterKit.*;

public class WaterWaveFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        int w = im.w, h = im.h, cx = w / 2, cy = h / 2, rad = Math.max(w, h) / 4;
        float[] a = new float[w * h], b = new float[w * h];
        for (int y = 0, i = 0; y < h; y++)
            for (int x = 0; x < w; x++, i++) a[i] = Math.max(0, 8 * rad * (1 - (float) Math.hypot(x - cx, y - cy) / rad));
        for (int it = 0; it < 170; it++) {
            for (int y = 1; y < h - 1; y++)
                for (int x = 1, i = y * w + 1; x < w - 1; x++, i++) {
                    float v = (a[i - 1] + a[i + 1] + a[i - w] + a[i + w]) / 2 - b[i];
                    b[i] = v - v / 256;
                }
            float[] t = a;
            a = b;
            b = t;
        }
        float[] hf = a;
        return warp(im, (x, y, q) -> {
            int i = y * w + x;
            if (x > 0 && y > 0 && x < w - 1 && y < h - 1) {
                q[0] = x + (hf[i - 1] - hf[i + 1]) / 8;
                q[1] = y + (hf[i - w] - hf[i + w]) / 8;
            }
        });
    }
}
