// Stand-in for part of an art-filter library that can't be had: concentric wave.
package unnamed;

import static unnamed.FilterKit.*;

public class WaveFilter implements ImageFilter {
    final int wavelength, amplitude;

    public WaveFilter(int wavelength, int amplitude) {
        this.wavelength = wavelength;
        this.amplitude = amplitude;
    }

    public RgbImage apply(RgbImage im) {
        float cx = im.w / 2f, cy = im.h / 2f, ar = (float) im.w / im.h;
        return warp(im, (x, y, q) -> {
            float dx = x - cx, dy = (y - cy) * ar, r = (float) Math.hypot(dx, dy);
            float k = r == 0 ? 1 : (r + amplitude * (float) Math.sin(Math.PI * r / wavelength)) / r;
            q[0] = cx + dx * k;
            q[1] = cy + dy * k / ar;
        });
    }
}
