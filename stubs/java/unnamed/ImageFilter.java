// Stand-in for the filter interface of an art-filter library that can't be had: one effect on an image.
package unnamed;

public interface ImageFilter {
    /** Applies the effect; returns an image of the same size (may be the given one, changed). */
    RgbImage apply(RgbImage image);
}
