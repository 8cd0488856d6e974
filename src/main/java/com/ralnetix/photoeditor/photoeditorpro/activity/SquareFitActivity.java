/*
 * Lets the user place the photo named by the "path" extra over a blurred background picture or a
 * solid colour, then save the composed result. initViews loads the photo with Glide into a
 * draggable top ImageView and into a GPUImageView that acts as the background. It also decodes
 * every file under the background asset folder into backgroundDrawables and starts with the
 * background tab attached. setupListeners switches between colour and background modes by toggling
 * which views are visible and swapping the RecyclerView adapter, and maps the seek bar to a
 * Gaussian blur on the GPU view. Picking a background goes through onBackgroundSelected and
 * saveBitmapToCache, which feed the picked image back into the GPU view from a cache file. Saving
 * first swaps the GPU view for a captured bitmap when it is showing; then SaveImageTask snapshots
 * save_layout on the main thread and writes the file on a background thread.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnetix.photoeditor.photoeditorpro.R;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import unnamed.BackgroundAdapter;
import unnamed.BackgroundSelectListener;
import unnamed.ColorAdapter;
import unnamed.ImageTouchListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.BaseActivity;
import com.bumptech.glide.request.transition.Transition;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Screen that lays the photo from the "path" extra over either a background image or a solid
 * colour. The result is written to cacheDir/image.png, and once written the screen
 * finishes with RESULT_OK.
 */
public class SquareFitActivity extends BaseActivity implements BackgroundSelectListener {

    public Toolbar toolbar;
    /**
     * imagePath holds the "path" intent extra that Glide loads; savedImagePath is set by
     * saveBitmapToCache to the background cache file.
     */
    public String imagePath, savedImagePath;
    public GPUImageView gpuimageview;
    public ImageView topImageView;
    public LinearLayout colorLayout;
    public LinearLayout backgroundLayout;
    /**
     * The colour and background tab layouts, in that order; highlightLayout walks this array, so
     * both entries must be set before it is called.
     */
    public View[] layoutViews = new View[2];
    public RecyclerView backgroundRecyclerView;
    /**
     * Decoded background assets in asset-list order; the same list is handed to BackgroundAdapter,
     * and the position passed to onBackgroundSelected indexes it.
     */
    public ArrayList<Drawable> backgroundDrawables = new ArrayList<>();
    /**
     * Index 0 holds the blur size last set from the seek bar.
     */
    public float[] filterValues = new float[5];
    /**
     * maxValue and baseValue are reset to 1 and 0 on every seek bar change, so the blur size
     * always falls between 0 and 1.
     */
    public float maxValue;
    public SeekBar blurBar;
    public float baseValue;
    public ImageView colorPreview;
    /**
     * Receives the captured GPU view bitmap at save time and is shown in the GPU view's place.
     */
    public ImageView bitmapView;
    /**
     * Spinner shown while SaveImageTask writes the file; it is hidden in initViews and again in
     * onPostExecute.
     */
    public MKLoader progressLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews must run before setupListeners, since the listeners are attached to the views
        // it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_fit);
        initViews();
        setupListeners();
    }


    public final void setupListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        blurBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // With base 0 and max 1 the blur size is progress/100; for example, progress 40
                // gives 40 * (1 - 0) / 100 + 0 = 0.4.
                baseValue = 0;
                maxValue = 1;

                // map the 0..100 progress onto the base..max filter range
                filterValues[0] = progress * (maxValue - baseValue) / 100.0f + baseValue;
                // A new filter group replaces the previous filter on each change, so blurs never
                // stack and the size depends only on the current progress.
                List<GPUImageFilter> filters = new LinkedList<>();
                filters.add(new GPUImageGaussianBlurFilter(filterValues[0]));
                gpuimageview.setFilter(new GPUImageFilterGroup(filters));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Colour mode hides the GPU view and the blur bar and shows colorPreview; picking a colour
        // only sets colorPreview's background, so the GPU view keeps its image and blur for when
        // background mode returns.
        colorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPreview.setVisibility(View.VISIBLE);
                gpuimageview.setVisibility(View.GONE);
                highlightLayout(R.id.layout_color);
                blurBar.setVisibility(View.GONE);
                // A fresh adapter is built on every tap and replaces whichever adapter the
                // RecyclerView held.
                ColorAdapter colorAdapter = new ColorAdapter(getApplicationContext());
                colorAdapter.setOnColorSelectedListener(new ColorAdapter.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        colorPreview.setBackgroundColor(color);
                    }
                });
                backgroundRecyclerView.setAdapter(colorAdapter);
            }
        });

        // Background mode reverses the colour-mode visibility and rebuilds the adapter over the
        // same backgroundDrawables list, with this activity as the selection listener.
        backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightLayout(R.id.layout_background);
                gpuimageview.setVisibility(View.VISIBLE);
                colorPreview.setVisibility(View.GONE);
                blurBar.setVisibility(View.VISIBLE);
                BackgroundAdapter backgroundAdapter = new BackgroundAdapter(getApplicationContext(), backgroundDrawables, SquareFitActivity.this);
                backgroundRecyclerView.setAdapter(backgroundAdapter);
            }
        });

    }

    public final void initViews() {
        toolbar = findViewById(R.id.square_fit_toolbar);
        setSupportActionBar(toolbar);
        // Styles only the first toolbar TextView whose text equals the activity title. This runs
        // before setTitle("Square Fit") below, so it matches the title the activity had at that
        // point.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            //get the child from toolbar
            View view = toolbar.getChildAt(i);
            //check if its TextView or not
            if (view instanceof TextView) {
                //cast the child to textview
                TextView textView = (TextView) view;
                Typeface stcBold = Typeface.createFromAsset(getAssets()
                        , "textfont/" + getString(R.string.proximanovasoftsemibold));
                if (textView.getText().equals(getTitle())) {
                    textView.setTypeface(stcBold);
                    textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    textView.setTextSize(18);
                    break;
                }
            }
        }

        // setSupportActionBar above is what gives getSupportActionBar a toolbar to return here.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Square Fit");
        imagePath = getIntent().getStringExtra("path");

        bitmapView = findViewById(R.id.gpu_image_bitmap);
        progressLoader = findViewById(R.id.progressbar);
        progressLoader.setVisibility(View.GONE);

        backgroundRecyclerView = findViewById(R.id.background_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        backgroundRecyclerView.setLayoutManager(linearLayoutManager);
        gpuimageview = findViewById(R.id.gpuimage);
        topImageView = findViewById(R.id.top_image);
        colorLayout = findViewById(R.id.layout_color);
        backgroundLayout = findViewById(R.id.layout_background);
        layoutViews[0] = findViewById(R.id.layout_color);
        layoutViews[1] = findViewById(R.id.layout_background);
        blurBar = findViewById(R.id.brightness);
        colorPreview = findViewById(R.id.image_color);

        // Both caches are skipped, so the file at imagePath is decoded afresh instead of being
        // served from an earlier load of the same path.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(getApplicationContext()).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.load(imagePath);
        // The load is asynchronous, so both views stay empty until onResourceReady runs; the same
        // bitmap then goes to the draggable top view and to the GPU view that renders the blurred
        // background.
        requestBuilder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                topImageView.setImageBitmap(resource);
                gpuimageview.setImage(resource);
            }
        });

        topImageView.setOnTouchListener(new ImageTouchListener());

        // An IOException on any asset stops the loop; drawables decoded before it stay in the
        // list, and the adapter below is still built.
        try {
            String[] assetList = getAssets().list("background");
            ArrayList<String> imageList = new ArrayList<>(Arrays.asList(assetList));
            for (int i = 0; i < imageList.size(); i++) {
                InputStream inputStream = getAssets().open("background/" + imageList.get(i));
                try {
                    Drawable drawable = Drawable.createFromStream(inputStream, null);
                    backgroundDrawables.add(drawable);
                } finally {
                    // Closed in finally so that a failed decode does not leave the asset stream
                    // open.
                    inputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Starts with the background tab highlighted and its adapter attached.
        highlightLayout(R.id.layout_background);
        BackgroundAdapter backgroundAdapter = new BackgroundAdapter(getApplicationContext(), backgroundDrawables, this);
        backgroundRecyclerView.setAdapter(backgroundAdapter);
    }

    /**
     * Copies the chosen background to cacheDir/square_bg.png and shows that file in the GPU view
     * underneath the photo. Any exception cancels and closes the screen.
     */
    public void saveBitmapToCache(Bitmap bitmap) {
        // mkdirs only runs when the cache directory is missing; if the directory neither exists
        // nor can be made, nothing is written and the GPU view is left unchanged.
        File file = new File(getCacheDir().getPath());
        if (file.exists() || file.mkdirs()) {
            // Its own file, so the editor's result file image.png is left alone.
            savedImagePath = file.getPath() + File.separator + "square_bg.png";
            File savedFile = new File(savedImagePath);
            try {
                if (!savedFile.exists()) {
                    savedFile.createNewFile();
                }
                // FileOutputStream truncates the file, so each selection overwrites the previous
                // background; PNG is lossless, so the quality 90 has no effect.
                FileOutputStream fileOutputStream = new FileOutputStream(savedFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                fileOutputStream.close();
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(savedFile)));

                // The GPU view reloads the background from the file just written instead of taking
                // the bitmap directly.
                gpuimageview.setImage(new File(savedImagePath));
            } catch (Exception e) {
                e.printStackTrace();
                setResult(RESULT_CANCELED, new Intent());
                finish();
            }
        }

    }

    /**
     * Writes the snapshot of the whole save_layout container (background plus positioned photo)
     * as PNG to cacheDir/image.png. Returns false when the write fails.
     */
    public final boolean saveLayoutImage(Bitmap bm) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

        //cache directory that holds the saved image
        File file = new File(getCacheDir().getPath());

        // The name is fixed, so each save replaces the previous result.
        String layoutImagePath = file.getPath() + File.separator + "image.png";
        File filePath = new File(layoutImagePath);

        // Removes any earlier file at this path.
        if (filePath.exists()) {
            filePath.delete();
        }

        try {
            // Any exception while opening or writing returns false and skips the media scan
            // broadcast below.
            FileOutputStream fileOutputStream = new FileOutputStream(filePath);
            bm.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(filePath)));
        return true;
    }

    /**
     * Greys the entry whose view id matches and clears the other; an id that matches neither
     * leaves both transparent.
     */
    public void highlightLayout(int id) {
        for (int i = 0; i < layoutViews.length; i++) {
            if (layoutViews[i].getId() == id) {
                layoutViews[i].setBackgroundColor(getResources().getColor(R.color.gray));
            } else {
                layoutViews[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void onBackgroundSelected(int position) {
        Log.d("TAG", "onItemClickListner: ");
        // The cast requires the asset to have decoded as a BitmapDrawable, and the position must
        // lie within backgroundDrawables.
        Bitmap bitmap = ((BitmapDrawable) backgroundDrawables.get(position)).getBitmap();
        saveBitmapToCache(bitmap);
    }

    @Override
    public void onSelectionChanged(int selectedPosition, boolean isSelected) {

    }

    @Override
    public void onSelectionCleared(int selectedPosition) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.save) {
            try {
                // Only in background mode: the rendered, blurred GPU output is copied into the
                // ordinary bitmapView, so the snapshot of save_layout draws it from a bitmap
                // rather than from the GPU view.
                if (gpuimageview.getVisibility() == View.VISIBLE) {
                    Bitmap bitmap = gpuimageview.capture();
                    bitmapView.setImageBitmap(bitmap);
                    gpuimageview.setVisibility(View.GONE);
                    bitmapView.setVisibility(View.VISIBLE);
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Runs after the swap above, and execute calls onPreExecute on this thread, so the
            // snapshot already shows bitmapView.
            SaveImageTask saveImageTask = new SaveImageTask();
            saveImageTask.execute();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("StaticFieldLeak")
    public class SaveImageTask extends AsyncTask<String, Void, String> {
        /**
         * Set on the main thread in onPreExecute and read later by doInBackground.
         */
        Bitmap bm;

        public SaveImageTask() {

        }

        @Override
        public void onPreExecute() {
            // The layout is snapshotted here, on the main thread; only the write runs in the
            // background.
            RelativeLayout relativeLayout = findViewById(R.id.save_layout);
            relativeLayout.setDrawingCacheEnabled(true);
            relativeLayout.buildDrawingCache();

            bm = relativeLayout.getDrawingCache();
            progressLoader.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... strings) {
            // A null result tells onPostExecute that the write failed; any non-null string means
            // success.
            if (!saveLayoutImage(bm)) return null;

            return "Executed";
        }

        /**
         * Reports RESULT_OK only when saveLayoutImage wrote the picture; otherwise the screen
         * finishes with RESULT_CANCELED.
         */
        @Override
        public void onPostExecute(String s) {
            // Both branches call finish, so the screen closes after a failed save as well.
            progressLoader.setVisibility(View.GONE);
            if (s == null) {
                Toast.makeText(SquareFitActivity.this, "Can't save the picture", Toast.LENGTH_SHORT).show();
            } else {
                Intent resultIntent = new Intent();
                setResult(RESULT_OK, resultIntent);
            }
            finish();
        }

        @Override
        public void onProgressUpdate(Void... progress) {

        }
    }
}
