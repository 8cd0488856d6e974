// Stand-in for part of an art-filter library that can't be had: halftone, black dots in a 10x10 screen.
package unnamed;

import static unnamed.FilterKit.*;

public class HalftoneFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        return mapXy(im, (x, y, c) -> {
            float d = (float) Math.hypot(x % 10 - 4.5, y % 10 - 4.5) / 6.364f;
            return c & 0xFF000000 | (lum(c) > (1 - d) * 255 ? 0xFFFFFF : 0);
        });
    }
}
