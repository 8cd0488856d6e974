/*
 * Lets the user tune one photo with five GPU image adjustments and save the result. initViews
 * loads the image named by the "path" extra, sets the starting values and highlights the
 * brightness row. Tapping a row sets selectedIndex. Each seek bar move turns the progress into a
 * value for that adjustment and rebuilds the whole filter chain from the values array. Choosing
 * save from the menu starts SaveImageTask, which shows a loader and writes the filtered bitmap to
 * a cache PNG off the main thread. On success it finishes with RESULT_OK; on failure it shows a
 * toast and stays open.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ralnetix.photoeditor.photoeditorpro.R;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import unnamed.BaseActivity;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import androidx.core.content.ContextCompat;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

public class AdjustmentActivity extends BaseActivity {

    public Toolbar toolbar;
    public GPUImageView imageView;
    public LinearLayout brightnessLayout, contrastLayout, saturationLayout, blurLayout,
            hueLayout;
    public SeekBar seekBar;
    /**
     * Which adjustment the seek bar edits, as set by the row click handlers: 0 brightness, 1
     * contrast, 2 saturation, 3 blur, 4 hue. Slots 2 and 3 are in the opposite order from the
     * values array.
     */
    public int selectedIndex=0;
    /**
     * The values the filter group built in onProgressChanged takes: 0 brightness, 1 contrast,
     * 2 blur (set by the blur button), 3 saturation (set by the saturation button), 4 hue.
     */
    public float[] values = new float[5];      //List of selected values of filters
    public float[] defaults = new float[5];    // Initial values of filters
    public String imagePath;

    /**
     * Scratch bounds for the mapping in onProgressChanged: range holds the top of the span and
     * offset the bottom, not the span's width.
     */
    public float range;
    public float offset;
    /**
     * The five option rows in selectedIndex order, used by highlightLayout to paint one row gray
     * and the rest transparent.
     */
    public View layouts[] = new View[5];
    public MKLoader progressLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_adjustment);
        // initViews must run first, because setupListeners attaches handlers to the views it looks
        // up.
        initViews();
        setupListeners();
    }

    public final void setupListeners() {
        //Close Editor
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //Change the value of selected filter
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (selectedIndex == 0) {
                    offset = -0.5f;
                    range = 0.5f;
                    values[0] = (((range - offset) * progress) / 100.0f) + offset;

                } else if (selectedIndex == 1) {
                    offset = 0.4f;
                    range = 2.0f;
                    // Contrast spans 0.4 to 2.0: progress 0 gives 0.4, and the value 1.0 sits at
                    // progress 37.5.
                    values[1] = (((range - offset) * progress) / 100.0f) + offset;
                } else if (selectedIndex == 2) {
                    offset = 0.0f;
                    range = 2.0f;

                    // The saturation row (index 2) writes values[3], the slot fed to the
                    // saturation filter. Over 0 to 2, progress 50 gives 1.0.
                    values[3] = (((range - offset) * progress) / 100.0f) + offset;
                }
                else if (selectedIndex == 3) {
                    offset = 0.0f;
                    range = 1.0f;

                    // The blur row (index 3) writes values[2], the slot fed to the blur filter.
                    // Progress 100 gives a blur size of 1.0.
                    values[2] = (((range - offset) * progress) / 100.0f) + offset;
                }
                else if (selectedIndex == 4) {
                    offset = 0.0f;
                    range = 360.0f;
                    // Hue spans 0 to 360, so progress 50 gives 180.
                    values[4] = (((range - offset) * progress) / 100.0f) + offset;
                }

                // All five filters are rebuilt on every change, so values set earlier for other
                // adjustments stay in the chain. The seek bar is not moved when another row is
                // chosen, so the next change sets that adjustment from wherever the thumb stands.
                // fromUser is not checked, so programmatic progress changes apply too.
                List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
                GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter(values[0]);
                GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(values[1]);
                   GPUImageSaturationFilter saturationFilter=new GPUImageSaturationFilter(values[3]);
                 GPUImageGaussianBlurFilter blurFilter=new GPUImageGaussianBlurFilter(values[2]);
                GPUImageHueFilter hueFilter=new GPUImageHueFilter(values[4]);

                // Chain order is brightness, contrast, saturation, blur, hue; the group feeds each
                // filter's output into the next.
                filters.add(0, brightnessFilter);
                filters.add(1,contrastFilter);
                filters.add(2,saturationFilter);
                filters.add(3,blurFilter);
                filters.add(4,hueFilter);

                GPUImageFilterGroup filterGroup = new GPUImageFilterGroup(filters);
                imageView.setFilter(filterGroup);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        brightnessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightLayout(R.id.layout_brightness);
                // Only the index changes here; the image keeps its current filters until the seek
                // bar moves.
                AdjustmentActivity.this.selectedIndex = 0;
            }
        });

        contrastLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightLayout(R.id.layout_contrast);
                AdjustmentActivity.this.selectedIndex = 1;
            }
        });

        saturationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightLayout(R.id.layout_saturation);
                AdjustmentActivity.this.selectedIndex = 2;
            }
        });

          blurLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightLayout(R.id.layout_blur);
                AdjustmentActivity.this.selectedIndex = 3;
            }
        });

          hueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightLayout(R.id.layout_hue);
                AdjustmentActivity.this.selectedIndex = 4;
            }
        });

    }

    public final void initViews() {
        imagePath = getIntent().getStringExtra("path");
        toolbar = (Toolbar) findViewById(R.id.adjustment_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // For providing back button
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Finds the toolbar's title TextView by matching its text to the activity title, then
        // restyles it; the loop stops at the first match.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(), "textfont/" + getString(R.string.proximanovasoftsemibold));
                if (textView.getText().equals(getTitle())) {
                    textView.setTypeface(titleFont);
                    textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    textView.setTextSize(18);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle("Adjustment");
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        progressLoader = (MKLoader) findViewById(R.id.progressbar);
        progressLoader.setVisibility(View.GONE);
        imageView = (GPUImageView) findViewById(R.id.adjustment_imageview);
        brightnessLayout = (LinearLayout) findViewById(R.id.layout_brightness);
        contrastLayout = (LinearLayout) findViewById(R.id.layout_contrast);
        saturationLayout = (LinearLayout) findViewById(R.id.layout_saturation);
        blurLayout = (LinearLayout) findViewById(R.id.layout_blur);
        hueLayout = (LinearLayout) findViewById(R.id.layout_hue);


        layouts[0] = findViewById(R.id.layout_brightness);
        layouts[1] = findViewById(R.id.layout_contrast);
        layouts[2] = findViewById(R.id.layout_saturation);
        layouts[3] = findViewById(R.id.layout_blur);
        layouts[4] = findViewById(R.id.layout_hue);

        // The image is loaded from the file named by the "path" extra read at the top of this
        // method.
        imageView.setImage(new File(imagePath));

        // Starting values are 1 for contrast (slot 1) and saturation (slot 3), and 0 for
        // brightness, blur and hue; defaults keeps a copy of each.
        for (int i = 0; i < 5; i++) {
            values[i] = 0;
            if (i == 1||i==3)
                values[i] = 1;
            defaults[i] = values[i];
        }
        // Brightness is highlighted to match the initial selectedIndex of 0.
        highlightLayout(R.id.layout_brightness);
    }

    public final boolean saveBitmap(Bitmap bitmap) {
        File file_path = new File(getCacheDir().getPath());
        String file_name = "image.png";
        String mPath = file_path.getPath() + File.separator + file_name;
        File file = new File(mPath);


        // Always writes the same cache file, image.png, replacing any earlier result. PNG is
        // lossless, so Bitmap.compress ignores the quality 90. A failed write returns false
        // before the media scan broadcast.
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    public final boolean saveFilteredImage() {
        // Renders the current filter chain into a new bitmap; this is called from SaveImageTask's
        // background thread.
        Bitmap bitmap = imageView.getGPUImage().getBitmapWithFilterApplied();
        return saveBitmap(bitmap);
    }

    /**
     * Compares view ids, so the argument must be one of the five row ids; any other id clears
     * every highlight.
     */
    public void highlightLayout(int layoutId) {
        for (int i = 0; i < layouts.length; i++) {
            if (layouts[i].getId() == layoutId) {
                layouts[i].setBackgroundColor(getResources().getColor(R.color.gray));
            } else {
                layouts[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Runs the save off the main thread, while the loader is shown before and hidden after on the
     * main thread.
     */
    public class SaveImageTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            progressLoader.setVisibility(View.VISIBLE);
        }

        @Override
        public void onProgressUpdate(Void... values) {

        }

        @Override
        public String doInBackground(String... params) {
            // null tells onPostExecute the write failed; the returned text itself is only checked
            // against null.
            if (!saveFilteredImage()) return null;
            return "Executed";
        }

        @Override
        public void onPostExecute(String result) {
            progressLoader.setVisibility(View.GONE);
            if (result == null) {
                Toast.makeText(AdjustmentActivity.this, "Can't save the picture", Toast.LENGTH_SHORT).show();
                return;
            }
            // The result intent carries no data; the saved image exists only as the cache file
            // image.png.
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                // A new task is created on each tap, because an AsyncTask instance can be executed
                // only once.
                new SaveImageTask().execute();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
