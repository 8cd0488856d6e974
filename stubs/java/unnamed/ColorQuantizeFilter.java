// Stand-in for part of an art-filter library that can't be had: colour quantization to 5 levels per channel.
package unnamed;

import static unnamed.FilterKit.*;

public class ColorQuantizeFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        return lut(im, table(v -> v * 5 / 256 * 255f / 4));
    }
}
