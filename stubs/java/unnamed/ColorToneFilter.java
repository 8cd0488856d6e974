// Stand-in for part of an art-filter library that can't be had: duotone, grey levels coloured with the tone's hue.
package unnamed;

import static unnamed.FilterKit.*;

public class ColorToneFilter implements ImageFilter {
    final float hue, sat;

    public ColorToneFilter(int tone, int saturation) {
        float[] t = hsl(tone);
        hue = t[0];
        sat = t[1] * (saturation / 255f) * (saturation / 255f);
    }

    public RgbImage apply(RgbImage im) {
        return map(im, c -> c & 0xFF000000 | fromHsl(hue, sat, Math.min(1, lum(c) * 1.1f / 255)));
    }
}
