// Stand-in for part of an art-filter library that can't be had: linear stretch of the YCbCr chroma channels.
package unnamed;

import static unnamed.FilterKit.*;

public class YCbCrLinearFilter implements ImageFilter {
    /** Input range of a chroma channel, in units -0.5..0.5. */
    public static class Range {
        final float min, max;

        public Range(float min, float max) {
            this.min = min;
            this.max = max;
        }

        float map(float v) {
            return Math.max(-0.5f, Math.min(0.5f, (v - min) / (max - min) - 0.5f));
        }
    }

    final Range cb, cr;

    public YCbCrLinearFilter(Range cb) {
        this(cb, null);
    }

    public YCbCrLinearFilter(Range cb, Range cr) {
        this.cb = cb;
        this.cr = cr;
    }

    public RgbImage apply(RgbImage im) {
        return map(im, c -> {
            float r = (c >> 16 & 255) / 255f, g = (c >> 8 & 255) / 255f, bl = (c & 255) / 255f, y = 0.299f * r + 0.587f * g + 0.114f * bl;
            float u = cb.map(-0.168736f * r - 0.331264f * g + 0.5f * bl), v = 0.5f * r - 0.418688f * g - 0.081312f * bl;
            v = cr == null ? v : cr.map(v);
            return argb(c >>> 24, (y + 1.402f * v) * 255, (y - 0.344136f * u - 0.714136f * v) * 255, (y + 1.772f * u) * 255);
        });
    }
}
