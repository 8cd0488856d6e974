// Stand-in for part of an art-filter library that can't be had: venetian blinds, stripes fading toward a colour.
package unnamed;

import static unnamed.FilterKit.*;

public class BlindFilter implements ImageFilter {
    final boolean horizontal;
    final int width, opacity, rgb;

    public BlindFilter(boolean horizontal, int width, int opacity, int rgb) {
        this.horizontal = horizontal;
        this.width = width;
        this.opacity = opacity;
        this.rgb = rgb;
    }

    public RgbImage apply(RgbImage im) {
        return mapXy(im, (x, y, c) -> mix(c, c & 0xFF000000 | rgb, (horizontal ? y : x) % width / (float) width * opacity / 100));
    }
}
