// Stand-in for part of an art-filter library that can't be had: colourise, every pixel gets the hue, keeping saturation and lightness.
package unnamed;

import static unnamed.FilterKit.*;

public class ColorizeFilter implements ImageFilter {
    final float hue;

    public ColorizeFilter(float hue) {
        this.hue = Math.max(0, Math.min(359, hue));
    }

    public RgbImage apply(RgbImage im) {
        return map(im, c -> {
            float[] s = hsl(c);
            return c & 0xFF000000 | fromHsl(hue, s[1], s[2]);
        });
    }
}
