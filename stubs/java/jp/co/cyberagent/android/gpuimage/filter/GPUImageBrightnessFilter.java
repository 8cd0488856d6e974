// Stand-in for GPUImage's GPUImageBrightnessFilter (jp.co.cyberagent.android:gpuimage): rgb + brightness, -1..1, 0 normal.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    /**
     * Fixed at construction here; GPUImage's setBrightness can change it later.
     */
    private final float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    @Override
    protected float[] colorMatrix() {
        float b = brightness;
        return new float[]{1, 0, 0, b, 0, 1, 0, b, 0, 0, 1, b};
    }
}
