// Stand-in for part of an art-filter library that can't be had: paint border, a colour glow growing toward the edges.
package unnamed;

import static unnamed.FilterKit.*;

public class PaintBorderFilter implements ImageFilter {
    final int rgb;

    public PaintBorderFilter(int rgb) {
        this.rgb = rgb;
    }

    public RgbImage apply(RgbImage im) {
        return mapXy(im, (x, y, c) -> {
            float t = dist2(x, y, im.w, im.h);
            return add(c, (rgb >> 16 & 255) * t, (rgb >> 8 & 255) * t, (rgb & 255) * t);
        });
    }
}
