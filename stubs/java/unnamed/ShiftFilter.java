// Stand-in for part of an art-filter library that can't be had: shift, rows moved sideways at random.
package unnamed;

import static unnamed.FilterKit.*;

public class ShiftFilter implements ImageFilter {
    final int max;

    public ShiftFilter(int maxShift) {
        max = maxShift;
    }

    public RgbImage apply(RgbImage im) {
        int[] d = new int[im.h];
        for (int j = 0; j < d.length; j++) d[j] = RND.nextInt(2 * max + 1) - max;
        return warp(im, (x, y, q) -> q[0] = x + d[y]);
    }
}
