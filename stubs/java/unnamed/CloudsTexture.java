// Stand-in for part of an art-filter library that can't be had: clouds texture.
package unnamed;

import static unnamed.FilterKit.*;

public class CloudsTexture implements TextureSource {
    final int seed = RND.nextInt();

    public float[][] generate(int w, int h) {
        return tex(w, h, (x, y) -> fbm(x / 64f, y / 64f, seed));
    }
}
