// Stand-in for GPUImage's GPUImageGaussianBlurFilter (jp.co.cyberagent.android:gpuimage): separable 9-tap blur on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    private static final float[] WEIGHTS = {0.05f, 0.09f, 0.12f, 0.15f, 0.18f, 0.15f, 0.12f, 0.09f, 0.05f};
    private final float blurSize;

    /** Taps lie blurSize pixels apart; 1 is the library's default, 0 leaves the image as it is. */
    public GPUImageGaussianBlurFilter(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    public void apply(int[] px, int w, int h) {
        if (blurSize <= 0) return;
        int[] tmp = new int[px.length];
        pass(px, tmp, w, h, 1, w);
        pass(tmp, px, h, w, w, 1);
    }

    /** Blurs lines of length n (step between pixels `step`, between lines `lineStep`), edges clamped. */
    private void pass(int[] src, int[] dst, int n, int lines, int step, int lineStep) {
        float[] acc = new float[4];
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < n; i++) {
                acc[0] = acc[1] = acc[2] = acc[3] = 0;
                for (int k = -4; k <= 4; k++) {
                    float pos = Math.max(0, Math.min(n - 1, i + k * blurSize));
                    int p0 = (int) pos, p1 = Math.min(n - 1, p0 + 1);
                    float f = pos - p0, wt = WEIGHTS[k + 4];
                    int c0 = src[base + p0 * step], c1 = src[base + p1 * step];
                    for (int s = 0; s < 4; s++) {
                        int sh = 24 - 8 * s;
                        acc[s] += wt * (((c0 >> sh) & 255) * (1 - f) + ((c1 >> sh) & 255) * f);
                    }
                }
                int c = 0;
                for (int s = 0; s < 4; s++) {
                    c |= Math.min(255, Math.round(acc[s])) << (24 - 8 * s);
                }
                dst[base + i * step] = c;
            }
        }
    }
}
