/*
 * Radial blur that replaces each pixel with the average of itself and up to 64 samples taken along
 * a path that shrinks toward a blur centre. Coordinates are 16.16 fixed point in ints, where 65536
 * is one pixel. Samples are read from a copy, so blurred pixels never feed later ones.
 */
package unnamed;

public class RadialBlurFilter implements ImageFilter {
    /**
     * The blur centre in fixed point, recomputed on each apply from the image size and the scales.
     */
    public int offsetX;
    public int offsetY;
    public int decay;
    public double scaleX;
    public double scaleY;

    public RadialBlurFilter(int decay){
        this(decay, 0, 0);
    }

    /**
     * Decay is raised to at least 1, and scales are kept within -2 to 2.
     */
    public RadialBlurFilter(int decay, double scaleX, double scaleY){
        this.decay = decay >= 1 ? decay : 1;
        this.scaleX = scaleX > 2.0 ? 2.0 : scaleX < -2.0 ? -2.0 : scaleX;
        this.scaleY = scaleY > 2.0 ? 2.0 : scaleY < -2.0 ? -2.0 : scaleY;
    }

    @Override
    public RgbImage apply(RgbImage bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The centre is width*(scaleX+1)/2 pixels. For width 100 and scaleX 0 that is 50*65536;
        // scaleX -1 puts it at 0 and scaleX 2 at 150.
        offsetX = (int)(this.scaleX * (double)width * 32768.0)+ width * 32768 ;
        offsetY = (int)(this.scaleY * (double)height * 32768.0) + height * 32768;
        RgbImage original = bitmap.clone();
        for(int x = 0; x < width; x++) {
            for(int y = 0; y < height; y++) {
                int r = original.getRed(x,y) * 255;
                int g = original.getGreen(x,y) * 255;
                int b = original.getBlue(x,y) * 255;
                // Starts with the pixel's own weight, so div is never zero, and samples outside
                // the image simply add nothing.
                int div = 255;
                int dx = x * 65536 - offsetX;
                int dy = y * 65536 - offsetY;
                // step 64 times toward the blur centre, summing every sample that lies inside the image
                for(int i = 0; i < 64; i++) {
                    // Each step shrinks the offset by decay/16384. With decay 1024, an offset of
                    // 40 pixels becomes 37.5.
                    dx -= (int) ((long) dx / 16 * decay / 1024);
                    dy -= (int) ((long) dy / 16 * decay / 1024);
                    // Adding 32768 rounds to the nearest pixel, so with the centre at 50 the
                    // offset of 37.5 samples pixel 88.
                    int x1 = (dx + offsetX + 32768) / 65536;
                    int y1 = (dy + offsetY + 32768) / 65536;
                    if(x1 >= 0 && x1 < width && y1 >= 0 && y1 < height) {
                        r += original.getRed(x1,y1) * 255;
                        g += original.getGreen(x1,y1) * 255;
                        b += original.getBlue(x1,y1) * 255;
                        div += 255;
                    }
                }
                bitmap.setRgb(x,y, RgbImage.clamp(r / div), RgbImage.clamp(g / div), RgbImage.clamp(b / div));
            }
        }
        return bitmap;
    }
}
