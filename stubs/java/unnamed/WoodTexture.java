// Stand-in for part of an art-filter library that can't be had: wood texture.
package unnamed;

import static unnamed.FilterKit.*;

public class WoodTexture implements TextureSource {
    final int seed = RND.nextInt();

    public float[][] generate(int w, int h) {
        return tex(w, h, (x, y) -> (float) (Math.hypot(x - w / 2f, y - h / 2f) / 8 + 4 * fbm(x / 64f, y / 64f, seed)) % 1);
    }
}
