// Stand-in for part of an art-filter library that can't be had: supernova, a star of random rays at the centre.
package unnamed;

import static unnamed.FilterKit.*;

public class SupernovaFilter implements ImageFilter {
    final int rgb, radius, spokes;

    public SupernovaFilter(int rgb, int radius, int spokes) {
        this.rgb = rgb;
        this.radius = radius;
        this.spokes = spokes;
    }

    public RgbImage apply(RgbImage im) {
        float[] s = new float[spokes + 1];
        for (int i = 0; i < spokes; i++) s[i] = RND.nextFloat();
        s[spokes] = s[0];
        float cx = im.w / 2f, cy = im.h / 2f;
        return mapXy(im, (x, y, c) -> {
            float dx = x - cx, dy = y - cy, d = (float) Math.hypot(dx, dy), u = (float) (Math.atan2(dy, dx) / (2 * Math.PI) + 0.5) * spokes;
            int i = Math.min((int) u, spokes - 1);
            float ray = s[i] + (s[i + 1] - s[i]) * (u - i), k = Math.min(1, (float) Math.exp(-d * d / (radius * radius)) + ray * ray * radius / (d + radius));
            return add(c, (rgb >> 16 & 255) * k, (rgb >> 8 & 255) * k, (rgb & 255) * k);
        });
    }
}
