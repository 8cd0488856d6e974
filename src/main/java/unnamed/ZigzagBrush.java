/*
 * Replaces the sine offset of WaveBrush with a triangle wave, so the stroke becomes straight
 * zig-zag segments.
 */
package unnamed;

/** A thin line zig-zagging one size to each side of the finger's path. */
public class ZigzagBrush extends WaveBrush {
    @Override
    public float offsetAt(float d) {
        float period = 2 * (getStrokeWidth() + 4);
        float t = (d % period) / period;
        // t rises from 0 to 1 over each period. For w = 8 the period is 24, so d = 0 gives -8, d =
        // 6 gives 0, d = 12 gives +8 and d = 18 gives 0 again.
        return (t < 0.5f ? 4 * t - 1 : 3 - 4 * t) * getStrokeWidth();
    }
}
