// Stand-in for GPUImage's GPUImageContrastFilter (jp.co.cyberagent.android:gpuimage): (rgb - 0.5) * contrast + 0.5, 0..4, 1 normal.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageContrastFilter extends GPUImageFilter {
    /**
     * Fixed at construction here; GPUImage's setContrast can change it later.
     */
    private final float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected float[] colorMatrix() {
        float c = contrast, o = 0.5f - 0.5f * contrast;
        return new float[]{c, 0, 0, o, 0, c, 0, o, 0, 0, c, o};
    }
}
