// Stand-in for the image wrapper of an art-filter library that can't be had: the ARGB pixels of a Bitmap.
package unnamed;

import android.graphics.Bitmap;

public class RgbImage implements Cloneable {
    /** The source as passed; never written. */
    public Bitmap source;
    /** Output bitmap, holding the source pixels until writeOutput() writes the buffer into it. */
    public Bitmap output;
    public int[] px;
    public final int w, h;

    public RgbImage(Bitmap src) {
        source = src;
        Bitmap s = src.getConfig() == Bitmap.Config.ARGB_8888 ? src : src.copy(Bitmap.Config.ARGB_8888, false);
        w = s.getWidth();
        h = s.getHeight();
        px = new int[w * h];
        s.getPixels(px, 0, w, 0, 0, w, h);
        output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        writeOutput();
    }

    /** Writes the buffer into output. */
    public void writeOutput() {
        output.setPixels(px, 0, w, 0, 0, w, h);
    }

    public Bitmap getOutput() {
        return output;
    }

    public int getWidth() {
        return w;
    }

    public int getHeight() {
        return h;
    }

    public int getRed(int x, int y) {
        return px[y * w + x] >> 16 & 255;
    }

    public int getGreen(int x, int y) {
        return px[y * w + x] >> 8 & 255;
    }

    public int getBlue(int x, int y) {
        return px[y * w + x] & 255;
    }

    /** Sets the colour, keeping the pixel's alpha. */
    public void setRgb(int x, int y, int r, int g, int b) {
        int i = y * w + x;
        px[i] = px[i] & 0xFF000000 | r << 16 | g << 8 | b;
    }

    public static int clamp(int v) {
        return v < 0 ? 0 : v > 255 ? 255 : v;
    }

    @Override
    public RgbImage clone() {
        try {
            RgbImage c = (RgbImage) super.clone();
            c.px = px.clone();
            return c;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
