/*
 * Immutable integer point; the public fields and the getters return the same values.
 */
package unnamed;

/** A point of a brush's sample stroke; the two further values the callers give play no part. */
public class ScaledPoint {
    public final int x;
    public final int y;

    public ScaledPoint(int x, int y, int a, int b) {
        this.x = x;
        this.y = y;
    }

    public int getX() { return x; }

    public int getY() { return y; }
}
