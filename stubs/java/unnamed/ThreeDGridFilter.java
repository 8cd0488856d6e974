// Stand-in for part of an art-filter library that can't be had: 3D grid, tiles with dark top/right and light bottom/left edges.
package unnamed;

import static unnamed.FilterKit.*;

public class ThreeDGridFilter implements ImageFilter {
    final int size, depth;

    public ThreeDGridFilter(int size, int depth) {
        this.size = size;
        this.depth = depth;
    }

    public RgbImage apply(RgbImage im) {
        return mapXy(im, (x, y, c) -> {
            int mx = x % size, my = y % size, d = my == 0 || mx == size - 1 ? -depth : my == size - 1 || mx == 0 ? depth : 0;
            return add(c, d, d, d);
        });
    }
}
