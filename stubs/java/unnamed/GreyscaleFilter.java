// Stand-in for part of an art-filter library that can't be had: greyscale.
package unnamed;

import static unnamed.FilterKit.*;

public class GreyscaleFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        return map(im, c -> c & 0xFF000000 | lum(c) * 0x10101);
    }
}
