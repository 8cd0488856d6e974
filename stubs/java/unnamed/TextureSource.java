// Stand-in for the texture source of an art-filter library that can't be had.
package unnamed;

public interface TextureSource {
    /** Values 0..1, [y][x]. */
    float[][] generate(int w, int h);
}
