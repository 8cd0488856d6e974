// Stand-in for GPUImage's GPUImageFilter (jp.co.cyberagent.android:gpuimage): filters run on the CPU, not in GL.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {

    public GPUImageFilter() {
    }

    /** Colour filters give a 3x4 map of (r, g, b, 1) in 0..1; null keeps the colours. */
    protected float[] colorMatrix() {
        return null;
    }

    /** Filters the ARGB pixels of a w x h image in place; alpha is kept, channels clamp to 0..1. */
    public void apply(int[] px, int w, int h) {
        float[] m = colorMatrix();
        if (m == null) return;
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            float r = ((c >> 16) & 255) / 255f, g = ((c >> 8) & 255) / 255f, b = (c & 255) / 255f;
            px[i] = (c & 0xFF000000) | (channel(m, 0, r, g, b) << 16) | (channel(m, 4, r, g, b) << 8)
                    | channel(m, 8, r, g, b);
        }
    }

    private static int channel(float[] m, int row, float r, float g, float b) {
        float v = m[row] * r + m[row + 1] * g + m[row + 2] * b + m[row + 3];
        return Math.round(Math.max(0f, Math.min(1f, v)) * 255f);
    }
}
