// Stand-in for part of an art-filter library that can't be had: mist, each pixel from a random pixel below and to the right.
package unnamed;

import static unnamed.FilterKit.*;

public class MistFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        return warp(im, (x, y, q) -> {
            q[0] = x + RND.nextInt(19);
            q[1] = y + RND.nextInt(19);
        });
    }
}
