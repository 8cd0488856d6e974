// Host stand-in for RenderScript's ScriptIntrinsicBlur, which Robolectric does not compute: a
// Gaussian blur (sigma 0.4 * radius + 0.6, edges clamped) of the input allocation's pixels.
package host;

import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicBlur;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.nio.ByteBuffer;

@Implements(ScriptIntrinsicBlur.class)
public class BlurScriptShadow {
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
        in.bitmap.copyPixelsToBuffer(buffer);
        byte[] pixels = buffer.array();
        int reach = (int) Math.ceil(radius);
        double sigma = 0.4 * radius + 0.6;
        float[] weights = new float[2 * reach + 1];
        float total = 0;
        for (int i = -reach; i <= reach; i++) {
            weights[i + reach] = (float) Math.exp(-i * i / (2 * sigma * sigma));
            total += weights[i + reach];
        }
        for (int i = 0; i < weights.length; i++) {
            weights[i] /= total;
        }
        float[] rows = new float[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                for (int k = -reach; k <= reach; k++) {
                    int from = (y * width + Math.min(width - 1, Math.max(0, x + k))) * 4;
                    for (int c = 0; c < 4; c++) {
                        rows[(y * width + x) * 4 + c] += weights[k + reach] * (pixels[from + c] & 0xFF);
                    }
                }
            }
        }
        byte[] blurred = new byte[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float[] sum = new float[4];
                for (int k = -reach; k <= reach; k++) {
                    int from = (Math.min(height - 1, Math.max(0, y + k)) * width + x) * 4;
                    for (int c = 0; c < 4; c++) {
                        sum[c] += weights[k + reach] * rows[from + c];
                    }
                }
                for (int c = 0; c < 4; c++) {
                    blurred[(y * width + x) * 4 + c] = (byte) Math.min(255, Math.round(sum[c]));
                }
            }
        }
        ((BlurAllocationShadow) Shadow.extract(output)).pixels = blurred;
    }
}
