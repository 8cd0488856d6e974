// Stand-in for part of an art-filter library that can't be had: soft glow, brightened blur screened over the picture.
package unnamed;

import static unnamed.FilterKit.*;

public class SoftGlowFilter implements ImageFilter {
    final int sigma;
    final float brightness, contrast;

    public SoftGlowFilter(int sigma, float brightness, float contrast) {
        this.sigma = sigma;
        this.brightness = brightness;
        this.contrast = contrast;
    }

    public RgbImage apply(RgbImage im) {
        im.px = blend(im.px, bc(blur(im.px, im.w, im.h, sigma), brightness, contrast), SCREEN, 1);
        return im;
    }
}
