// Stand-in for part of an art-filter library that can't be had: invert.
package unnamed;

import static unnamed.FilterKit.*;

public class InvertFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        return map(im, c -> c ^ 0xFFFFFF);
    }
}
