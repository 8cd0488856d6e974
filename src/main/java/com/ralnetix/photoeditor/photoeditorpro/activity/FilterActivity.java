package com.ralnetix.photoeditor.photoeditorpro.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnetix.photoeditor.photoeditorpro.R;

import java.io.File;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import unnamed.BaseActivity;
import unnamed.TempData;

/**
 * Applies one of a few preset filters to the photo at extra "path"; save writes
 * cache/image.png and answers RESULT_OK.
 */
public class FilterActivity extends BaseActivity {
    static final String[] PRESETS = {"Original", "Bright", "Contrast", "Mono", "Vivid", "Hue", "Soft"};
    private GPUImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        FrameActivity.setupToolbar(this, R.id.filter_toolbar);
        imageView = findViewById(R.id.filter_image);
        imageView.setImage(new File(getIntent().getStringExtra("path")));
        LinearLayout strip = findViewById(R.id.filter_presets);
        int pad = TempData.dpToPx(this, 12);
        for (int i = 0; i < PRESETS.length; i++) {
            final int preset = i;
            TextView button = new TextView(this);
            button.setText(PRESETS[i]);
            button.setPadding(pad, pad, pad, pad);
            button.setOnClickListener(v -> imageView.setFilter(preset(preset)));
            strip.addView(button);
        }
    }

    static GPUImageFilter preset(int n) {
        switch (n) {
            case 1:
                return new GPUImageBrightnessFilter(0.15f);
            case 2:
                return new GPUImageContrastFilter(1.5f);
            case 3:
                return new GPUImageSaturationFilter(0f);
            case 4:
                return new GPUImageFilterGroup(Arrays.asList(new GPUImageSaturationFilter(1.6f), new GPUImageContrastFilter(1.2f)));
            case 5:
                return new GPUImageHueFilter(180f);
            case 6:
                return new GPUImageGaussianBlurFilter(1f);
            default:
                return new GPUImageFilter();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            FrameActivity.saveResult(this, imageView.getGPUImage().getBitmapWithFilterApplied());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
