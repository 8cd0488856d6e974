// Stand-in for part of an art-filter library that can't be had: noise.
package unnamed;

import static unnamed.FilterKit.*;

public class NoiseFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        noise(im.px, 0.2f);
        return im;
    }
}
