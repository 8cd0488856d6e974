// Stand-in for part of an art-filter library that can't be had: ripple, rows shifted by a sine or triangle wave.
package unnamed;

import static unnamed.FilterKit.*;

public class RowRippleFilter implements ImageFilter {
    final int wavelength, amplitude;
    final boolean sine;

    public RowRippleFilter(int wavelength, int amplitude, boolean sine) {
        this.wavelength = wavelength;
        this.amplitude = amplitude;
        this.sine = sine;
    }

    public RgbImage apply(RgbImage im) {
        return warp(im, (x, y, q) -> {
            float ph = (float) y / wavelength, s = sine ? (float) Math.sin(2 * Math.PI * ph) : 4 * Math.abs(ph - Math.round(ph)) - 1;
            q[0] = ((x + amplitude * s) % im.w + im.w) % im.w;
        });
    }
}
