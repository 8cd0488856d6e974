// Stand-in for part of an art-filter library that can't be had: film, a dark-edged fade multiplied in, then desaturated.
package unnamed;

import static unnamed.FilterKit.*;

public class FilmFilter implements ImageFilter {
    final float angle;

    public FilmFilter(float angle) {
        this.angle = angle;
    }

    public RgbImage apply(RgbImage im) {
        im.px = sat(blend(im.px, linGrad(im.w, im.h, angle, new GradientPalette(0, 0xB0C4DE, 0xB0C4DE, 0)), MUL, 1), 0.4f);
        return im;
    }
}
