// Stand-in for part of an art-filter library that can't be had: labyrinth texture.
package unnamed;

import static unnamed.FilterKit.*;

public class LabyrinthTexture implements TextureSource {
    final int seed = RND.nextInt();

    public float[][] generate(int w, int h) {
        return tex(w, h, (x, y) -> 1 - Math.abs(2 * noise(x / 24f, y / 24f, seed) - 1) * 4);
    }
}
