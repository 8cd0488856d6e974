// Stand-in for GPUImage's GPUImageSaturationFilter (jp.co.cyberagent.android:gpuimage): mixes with luminance, 0..2, 1 normal.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSaturationFilter extends GPUImageFilter {
    /**
     * Fixed at construction here; GPUImage's filter can change it later through setSaturation.
     */
    private final float saturation;

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    protected float[] colorMatrix() {
        float s = saturation, k = 1 - s;
        float r = 0.2125f * k, g = 0.7154f * k, b = 0.0721f * k;
        return new float[]{r + s, g, b, 0, r, g + s, b, 0, r, g, b + s, 0};
    }
}
