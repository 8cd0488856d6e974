// Stand-in for part of an art-filter library that can't be had: old photo, soft grainy sepia with a vignette.
package unnamed;

import static unnamed.FilterKit.*;

public class OldPhotoFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        im.px = vignette(gradMap(noise(blur(im.px, im.w, im.h, 0.6), 0.03f), sepia(), 0, 0.3f), im.w, im.h, 0.6f);
        return im;
    }
}
