// Stand-in for the gradient palette of an art-filter library that can't be had: evenly spaced colour stops.
package unnamed;

public class GradientPalette {
    final int[] stops;

    public GradientPalette(int... rgbStops) {
        stops = rgbStops;
    }

    public static GradientPalette gold() {
        return new GradientPalette(0xFFD700, 0xFFFFFF, 0xFFD700);
    }

    public static GradientPalette cornflower() {
        return new GradientPalette(0x6495ED, 0xFFFFFF, 0x6495ED);
    }

    public static GradientPalette deepSky() {
        return new GradientPalette(0x00BFFF, 0xDCDCDC, 0x00BFFF);
    }

    public static GradientPalette orange() {
        return new GradientPalette(0xFFA500, 0xFFFFFF, 0xFFA500);
    }

    /** 256 RGB colours running through the stops. */
    public int[] lut() {
        int[] t = new int[256];
        int n = stops.length - 1;
        for (int i = 0; i < 256; i++) {
            float p = i * n / 255f;
            int k = Math.min((int) p, n - 1);
            t[i] = FilterKit.mix(stops[k], stops[k + 1], p - k);
        }
        return t;
    }
}
