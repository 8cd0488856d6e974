// Stand-in for part of an art-filter library that can't be had: texturer, the picture modulated by a generated texture.
package unnamed;

import static unnamed.FilterKit.*;

public class TextureFilter implements ImageFilter {
    final TextureSource texture;
    final float filter, preserve;

    public TextureFilter(TextureSource texture, float filterLevel, float preserveLevel) {
        this.texture = texture;
        filter = Math.max(0, Math.min(1, filterLevel));
        preserve = Math.max(0, Math.min(1, preserveLevel));
    }

    public RgbImage apply(RgbImage im) {
        float[][] t = texture.generate(im.w, im.h);
        return mapXy(im, (x, y, c) -> scale(c, preserve + filter * t[y][x]));
    }
}
