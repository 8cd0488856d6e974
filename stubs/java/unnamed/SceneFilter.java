// Stand-in for part of an art-filter library that can't be had: scene, an angled palette gradient blended in, then desaturated.
package unnamed;

import static unnamed.FilterKit.*;

public class SceneFilter implements ImageFilter {
    final float angle;
    final GradientPalette palette;

    public SceneFilter(float angle, GradientPalette palette) {
        this.angle = angle;
        this.palette = palette;
    }

    public RgbImage apply(RgbImage im) {
        im.px = sat(blend(im.px, linGrad(im.w, im.h, angle, palette), SUB, 1), 0.4f);
        return im;
    }
}
