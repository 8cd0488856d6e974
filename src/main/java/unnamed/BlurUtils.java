/*
 * blur copies the pixels into an int array and runs a horizontal then a vertical boxPass twice,
 * through one scratch array. It then writes the result into a new bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * CPU blur: two passes of a running-sum box blur on each axis, close to a Gaussian.
 */
public class BlurUtils {

    /** Returns a new mutable ARGB_8888 blurred copy; the source is left unchanged. */
    public static Bitmap blur(Bitmap src, int radius) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 2; pass++) {
            boxPass(pixels, tmp, w, h, radius, 1, w);
            // Swapping len and count and stepping by w makes the same routine walk columns.
            // Writing back into pixels means each round ends there.
            boxPass(tmp, pixels, h, w, radius, w, 1);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Blurs along lines of length len (step between neighbours), for count lines (step between
     * line starts), edges clamped.
     */
    private static void boxPass(int[] in, int[] out, int len, int count, int r, int step, int lineStep) {
        // Each output is the integer average of 2r+1 samples, so r = 2 averages five pixels.
        int div = 2 * r + 1;
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            int a = 0, red = 0, g = 0, b = 0;
            // Indices outside the line read the edge pixel, so borders count as repeated.
            for (int i = -r; i <= r; i++) {
                int c = in[base + Math.min(Math.max(i, 0), len - 1) * step];
                // >>> 24 keeps alpha positive for opaque pixels, where >> would sign-extend.
                a += c >>> 24; red += (c >> 16) & 255; g += (c >> 8) & 255; b += c & 255;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (a / div) << 24 | (red / div) << 16 | (g / div) << 8 | (b / div);
                // The window slides by adding the sample entering at i+r+1 and dropping the one
                // leaving at i-r, both clamped. Each line therefore costs O(len) whatever r is.
                int add = in[base + Math.min(i + r + 1, len - 1) * step];
                int sub = in[base + Math.max(i - r, 0) * step];
                a += (add >>> 24) - (sub >>> 24);
                red += ((add >> 16) & 255) - ((sub >> 16) & 255);
                g += ((add >> 8) & 255) - ((sub >> 8) & 255);
                b += (add & 255) - (sub & 255);
            }
        }
    }
}
