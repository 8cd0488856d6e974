// Stand-in for part of an art-filter library that can't be had: marble texture.
package unnamed;

import static unnamed.FilterKit.*;

public class MarbleTexture implements TextureSource {
    final int seed = RND.nextInt();

    public float[][] generate(int w, int h) {
        return tex(w, h, (x, y) -> 0.5f + 0.5f * (float) Math.sin(x / 16f + 8 * fbm(x / 64f, y / 64f, seed)));
    }
}
