// Stand-in for part of an art-filter library that can't be had: rectangle matrix, a grid of squeezed cells on grey.
package unnamed;

import static unnamed.FilterKit.*;

public class RectMatrixFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        return bands(im, 15, true, true, 1.8f);
    }
}
