// Stand-in for part of an art-filter library that can't be had: rainbow, a double rainbow added at an angle.
package unnamed;

import static unnamed.FilterKit.*;

public class RainbowFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        GradientPalette bow = new GradientPalette(0xFF0000, 0xFFFF00, 0x00FF00, 0x0000FF, 0xFF00FF, 0xFF0000, 0xFFFF00, 0x00FF00, 0x0000FF, 0xFF00FF);
        im.px = blend(im.px, linGrad(im.w, im.h, 40, bow), ADD, 0.25f);
        return im;
    }
}
