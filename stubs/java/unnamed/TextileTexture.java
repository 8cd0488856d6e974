// Stand-in for part of an art-filter library that can't be had: textile texture.
package unnamed;

import static unnamed.FilterKit.*;

public class TextileTexture implements TextureSource {
    final int seed = RND.nextInt();

    public float[][] generate(int w, int h) {
        return tex(w, h, (x, y) -> 0.5f + 0.25f * (float) (Math.sin(x / 2f + 3 * noise(x / 16f, y / 16f, seed)) + Math.sin(y / 2f + 3 * noise(x / 16f, y / 16f, seed + 1))));
    }
}
