// Stand-in for part of an art-filter library that can't be had: monitor, rows of three keep only R, G or B.
package unnamed;

import static unnamed.FilterKit.*;

public class MonitorFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        int[] s = im.px.clone();
        return mapXy(im, (x, y, c) -> {
            int k = y % 3, sh = 16 - 8 * k, sum = 0;
            for (int j = y - k; j < Math.min(y - k + 3, im.h); j++) sum += s[j * im.w + x] >> sh & 255;
            return c & 0xFF000000 | Math.min(255, sum / 2) << sh;
        });
    }
}
