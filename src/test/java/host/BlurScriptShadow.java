// Host stand-in for RenderScript's ScriptIntrinsicBlur, which Robolectric does not compute: a
// Gaussian blur (sigma 0.4 * radius + 0.6, edges clamped) of the input allocation's pixels.
package host;

import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicBlur;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.nio.ByteBuffer;

/**
 * The script keeps the radius and the input from the setter calls, and forEach reads both.
 * setInput must come before forEach, and its allocation must come from createFromBitmap, because
 * the source bitmap is read from that allocation's shadow.
 */
@Implements(ScriptIntrinsicBlur.class)
public class BlurScriptShadow {
    /**
     * Used when setRadius is never called.
     */
    private float radius = 5;
    private Allocation input;

    @Implementation
    protected void setRadius(float radius) {
        this.radius = radius;
    }

    @Implementation
    protected void setInput(Allocation input) {
        this.input = input;
    }

    @Implementation
    protected void forEach(Allocation output) {
        BlurAllocationShadow in = Shadow.extract(input);
        int width = in.bitmap.getWidth();
        int height = in.bitmap.getHeight();
        // A copy: the input and the output may hold the same bitmap.
        ByteBuffer buffer = ByteBuffer.allocate(in.bitmap.getByteCount());
        // Copying into a buffer gives a byte array that is independent of the bitmap, so the
        // output can be written without disturbing the source mid-blur.
        in.bitmap.copyPixelsToBuffer(buffer);
        byte[] pixels = buffer.array();
        // Kernel half-width. A radius of 5 gives reach 5 and 11 weights, and a radius of 2.5
        // rounds up to reach 3.
        int reach = (int) Math.ceil(radius);
        // For radius 5, sigma is 0.4*5+0.6 = 2.6.
        double sigma = 0.4 * radius + 0.6;
        float[] weights = new float[2 * reach + 1];
        float total = 0;
        for (int i = -reach; i <= reach; i++) {
            // The centre tap (i = 0) gets exp(0) = 1, and the taps fall off symmetrically on both
            // sides.
            weights[i + reach] = (float) Math.exp(-i * i / (2 * sigma * sigma));
            total += weights[i + reach];
        }
        // Dividing by the total makes the weights sum to 1, so an area of uniform colour keeps its
        // value after the blur.
        for (int i = 0; i < weights.length; i++) {
            weights[i] /= total;
        }
        float[] values = new float[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            // Masking with 0xFF turns Java's signed bytes into 0..255 channel values, so 0xC8
            // reads as 200 and not as -56.
            values[i] = pixels[i] & 0xFF;
        }
        // The row pass runs first and its result feeds the column pass. Each of the 4 bytes per
        // pixel, including alpha, is blurred independently.
        float[] sums = pass(pass(values, weights, width, height, 1), weights, width, height, width);
        byte[] blurred = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            // The sums are weighted averages of values in 0..255, so clamping at 255 only catches
            // float rounding just above the top. The weights are positive, so a sum is never
            // negative.
            blurred[i] = (byte) Math.min(255, Math.round(sums[i]));
        }
        ((BlurAllocationShadow) Shadow.extract(output)).pixels = blurred;
    }

    // One direction of the separable blur: step 1 runs along rows, step width along columns.
    private static float[] pass(float[] values, float[] weights, int width, int height, int step) {
        int reach = weights.length / 2;
        float[] sums = new float[values.length];
        for (int p = 0; p < width * height; p++) {
            // Position along the pass direction: the column index when step is 1, the row index
            // when step is width.
            int along = step == 1 ? p % width : p / width;
            int length = step == 1 ? width : height;
            for (int k = -reach; k <= reach; k++) {
                // The neighbour's coordinate is clamped to 0..length-1 and then converted back to
                // a byte offset. In a row of width 10, pixel 0 with k = -2 clamps to column 0, so
                // the edge pixel is reused.
                int from = (p + (Math.min(length - 1, Math.max(0, along + k)) - along) * step) * 4;
                for (int c = 0; c < 4; c++) {
                    sums[p * 4 + c] += weights[k + reach] * values[from + c];
                }
            }
        }
        return sums;
    }
}
