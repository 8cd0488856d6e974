// Stand-in for part of an art-filter library that can't be had: focus, blur outside the central ellipse.
package unnamed;

import static unnamed.FilterKit.*;

public class FocusFilter implements ImageFilter {
    public RgbImage apply(RgbImage im) {
        int[] b = blur(im.px, im.w, im.h, 6);
        return mapXy(im, (x, y, c) -> mix(c, b[y * im.w + x], outside(x, y, im.w, im.h, 0.5f)));
    }
}
