// Stand-in for part of an art-filter library that can't be had: raised frame, light top/left and dark bottom/right border bands.
package unnamed;

import static unnamed.FilterKit.*;

public class RaiseFrameFilter implements ImageFilter {
    final int size;

    public RaiseFrameFilter(int size) {
        this.size = size;
    }

    public RgbImage apply(RgbImage im) {
        return mapXy(im, (x, y, c) -> {
            int m = Math.min(Math.min(x, y), Math.min(im.w - 1 - x, im.h - 1 - y));
            return m >= size ? c : mix(c, c & 0xFF000000 | (m == x || m == y ? 0xFFFFFF : 0), 0.3f);
        });
    }
}
