// Stand-in for GPUImage's GPUImageFilterGroup (jp.co.cyberagent.android:gpuimage): applies its filters in order on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters;

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        this.filters = filters;
    }

    @Override
    public void apply(int[] px, int w, int h) {
        for (GPUImageFilter filter : filters) {
            filter.apply(px, w, h);
        }
    }
}
