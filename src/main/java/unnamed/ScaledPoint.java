package unnamed;

/** A point of a brush's sample stroke, with the two extra values it was given. */
public class ScaledPoint {
    public final int x;
    public final int y;
    public final int a;
    public final int b;

    public ScaledPoint(int x, int y, int a, int b) {
        this.x = x;
        this.y = y;
        this.a = a;
        this.b = b;
    }

    public int getX() { return x; }

    public int getY() { return y; }
}
