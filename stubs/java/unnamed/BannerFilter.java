// Stand-in for part of an art-filter library that can't be had: banner, bands squeezed apart by grey gaps.
package unnamed;

import static unnamed.FilterKit.*;

public class BannerFilter implements ImageFilter {
    final int strips;
    final boolean horizontal;

    public BannerFilter(int strips, boolean horizontal) {
        this.strips = strips;
        this.horizontal = horizontal;
    }

    public RgbImage apply(RgbImage im) {
        return bands(im, strips, horizontal, !horizontal, 1.1f);
    }
}
