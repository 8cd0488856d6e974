// Stand-in for part of an art-filter library that can't be had: mosaic, 4x4 blocks take their top-left pixel.
package unnamed;

import static unnamed.FilterKit.*;

public class MosaicFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        return warp(im, (x, y, q) -> {
            q[0] = x - x % 4;
            q[1] = y - y % 4;
        });
    }
}
