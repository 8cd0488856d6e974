/*
 * A movable point that reports whether a touch falls within TOUCH_RADIUS of it and can be shifted
 * by a delta.
 */
package unnamed;

/**
 * A corner of a collage cell in view pixels, with a touch radius so a finger can grab it.
 */
public class ControlPoint {
    public static final float TOUCH_RADIUS = 40f;
    public float x;
    public float y;

    public ControlPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public boolean contains(float px, float py) {
        float dx = px - x, dy = py - y;
        // Compares squared distances to avoid a square root. A touch 30 px right and 30 px down
        // gives 1800 against 1600, so it misses.
        return dx * dx + dy * dy <= TOUCH_RADIUS * TOUCH_RADIUS;
    }

    public void offset(float dx, float dy) {
        x += dx;
        y += dy;
    }
}
