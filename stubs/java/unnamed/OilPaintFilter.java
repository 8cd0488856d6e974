// Stand-in for part of an art-filter library that can't be had: oil paint, each pixel from a random close neighbour.
package unnamed;

import static unnamed.FilterKit.*;

public class OilPaintFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        return warp(im, (x, y, q) -> {
            q[0] = x + RND.nextInt(5) - 2;
            q[1] = y + RND.nextInt(5) - 2;
        });
    }
}
