// Stand-in for part of an art-filter library that can't be had: black and white on the channel average.
package unnamed;

import static unnamed.FilterKit.*;

public class BlackWhiteFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        return map(im, c -> c & 0xFF000000 | ((c >> 16 & 255) + (c >> 8 & 255) + (c & 255) >= 384 ? 0xFFFFFF : 0));
    }
}
