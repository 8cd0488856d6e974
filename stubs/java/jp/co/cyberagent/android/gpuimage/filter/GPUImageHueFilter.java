// Stand-in for GPUImage's GPUImageHueFilter (jp.co.cyberagent.android:gpuimage): rotates the hue in YIQ space by an angle in degrees.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageHueFilter extends GPUImageFilter {
    private static final float[][] TO_YIQ = {{0.299f, 0.587f, 0.114f}, {0.595716f, -0.274453f, -0.321263f},
            {0.211456f, -0.522591f, 0.31135f}};
    private static final float[][] TO_RGB = {{1f, 0.9563f, 0.6210f}, {1f, -0.2721f, -0.6474f}, {1f, -1.1070f, 1.7046f}};
    private final float hue;

    public GPUImageHueFilter(float hue) {
        this.hue = hue;
    }

    @Override
    protected float[] colorMatrix() {
        double a = Math.toRadians(hue % 360f);
        float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
        // I' = I cos + Q sin, Q' = Q cos - I sin (the hue angle moves by -hue)
        float[][] rot = {{1, 0, 0}, {0, cos, sin}, {0, -sin, cos}};
        float[] m = new float[12];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                float v = 0;
                for (int k = 0; k < 3; k++) {
                    for (int l = 0; l < 3; l++) {
                        v += TO_RGB[i][k] * rot[k][l] * TO_YIQ[l][j];
                    }
                }
                m[i * 4 + j] = v;
            }
        }
        return m;
    }
}
