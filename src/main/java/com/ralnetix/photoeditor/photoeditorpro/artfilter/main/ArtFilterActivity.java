/*
 * Shows a picture passed in by path, offers a horizontal strip of preset art filters, and runs the
 * chosen filter off the main thread before showing the result; the save menu writes the shown
 * image as a JPEG and opens SaveActivity. onCreate loads the picture twice with Glide: once
 * straight into the ImageView, and once as a Bitmap scaled to the screen and kept in
 * currentBitmap, which every ApplyFilterTask reads as its input. populateFilters builds
 * filterItems, and onFilterClick resolves the clicked index against that same list. SaveImageTask
 * calls saveCurrentImage in the background, which leaves savedFile set or null, and its
 * onPostExecute reads that field to choose between opening SaveActivity and showing an error
 * toast.
 */
package com.ralnetix.photoeditor.photoeditorpro.artfilter.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnetix.photoeditor.photoeditorpro.R;
import com.ralnetix.photoeditor.photoeditorpro.activity.SaveActivity;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.ColorQuantizeFilter;
import unnamed.MirrorFilter;
import unnamed.SoftGlowFilter;
import unnamed.ColorToneFilter;
import unnamed.MistFilter;
import unnamed.SupernovaFilter;
import unnamed.ComicFilter;
import unnamed.MonitorFilter;
import unnamed.ThreeDGridFilter;
import unnamed.OnFilterClickListener;
import unnamed.MosaicFilter;
import unnamed.ThresholdFilter;
import unnamed.EdgeFilter;
import unnamed.NeonFilter;
import unnamed.RippleFilter;
import unnamed.FeatherFilter;
import unnamed.NightVisionFilter;
import unnamed.TintFilter;
import com.bumptech.glide.RequestBuilder;
import unnamed.FillPatternFilter;
import unnamed.NoiseFilter;
import unnamed.VideoFilter;
import unnamed.FilmFilter;
import unnamed.OilPaintFilter;
import unnamed.VignetteFilter;
import unnamed.FocusFilter;
import unnamed.OldPhotoFilter;
import unnamed.VintageFilter;
import unnamed.GammaFilter;
import unnamed.PaintBorderFilter;
import unnamed.WaterWaveFilter;
import unnamed.GaussianBlurFilter;
import unnamed.XRayFilter;
import androidx.core.content.ContextCompat;
import unnamed.GradientPalette;
import unnamed.YCbCrLinearFilter;
import unnamed.PixelateFilter;
import unnamed.RadialBlurFilter;
import unnamed.PosterizeFilter;
import unnamed.RadialDistortionFilter;
import unnamed.BulgeFilter;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.RainbowFilter;
import unnamed.RowRippleFilter;
import unnamed.BaseActivity;
import unnamed.AutoAdjustFilter;
import unnamed.ColorizeFilter;
import unnamed.RaiseFrameFilter;
import unnamed.TwistFilter;
import unnamed.ImageFilter;
import unnamed.RectMatrixFilter;
import unnamed.WaveFilter;
import unnamed.BannerFilter;
import unnamed.IllusionFilter;
import unnamed.ReflectionFilter;
import unnamed.CloudsTexture;
import unnamed.HalftoneFilter;
import unnamed.RgbImage;
import unnamed.ReliefFilter;
import unnamed.TempData;
import com.bumptech.glide.request.transition.Transition;
import unnamed.GreyscaleFilter;
import unnamed.SaturationFilter;
import unnamed.LabyrinthTexture;
import unnamed.BlindFilter;
import unnamed.InvertFilter;
import unnamed.SceneFilter;
import unnamed.MarbleTexture;
import unnamed.BlockPrintFilter;
import unnamed.SepiaFilter;
import unnamed.BlackWhiteFilter;
import unnamed.LensFlareFilter;
import unnamed.SharpenFilter;
import unnamed.TextileTexture;
import unnamed.BrightnessFilter;
import unnamed.LightFilter;
import unnamed.ShiftFilter;
import unnamed.TextureFilter;
import unnamed.FilterItem;
import unnamed.ArtFilterAdapter;
import unnamed.CleanGlassFilter;
import unnamed.LomoFilter;
import unnamed.SmashColorFilter;
import unnamed.WoodTexture;

/**
 * The activity is also the filter strip's click listener; of its listener methods only
 * onFilterClick does any work, and the other two are empty.
 */
public class ArtFilterActivity extends BaseActivity implements OnFilterClickListener {
    public Toolbar toolbar;
    public ImageView imageView;
    public TextView runtimeView;
    public RecyclerView filterRecycler;
    public MKLoader progressLoader;
    /**
     * Input for every filter run. ApplyFilterTask shows its result in imageView without storing it
     * here, so each click filters the loaded picture rather than the previous result.
     */
    public Bitmap currentBitmap;
    /**
     * Comes from the "path" extra of the starting intent; both Glide loads in onCreate use it.
     */
    public String imagePath;
    /**
     * A position in this list is the index onFilterClick receives. populateFilters only appends
     * and never clears, so a second call would add a second copy of every entry.
     */
    public List<FilterItem> filterItems = new ArrayList<>();
    public File savedFile;

    /**
     * Fills filterItems in display order and only then attaches the adapter, so the adapter is
     * built from the complete list. Each FilterItem pairs a thumbnail drawable with a filter
     * instance built once here, and that same instance is reused on every click of its entry.
     */
    public final void populateFilters() {
        Gallery gallery = (Gallery) findViewById(R.id.galleryFilter);
        // Selects item 2 and sets a 3000 ms animation duration on a Gallery view, which is
        // separate from filterRecycler, the view that holds the filter list.
        gallery.setSelection(2);
        gallery.setAnimationDuration(3000);
        filterItems.add(new FilterItem(R.drawable.video_filter1, new VideoFilter(VideoFilter.Pattern.STAGGERED)));
        filterItems.add(new FilterItem(R.drawable.video_filter2, new VideoFilter(VideoFilter.Pattern.STRIPES)));
        filterItems.add(new FilterItem(R.drawable.video_filter3, new VideoFilter(VideoFilter.Pattern.DIAGONAL)));
        filterItems.add(new FilterItem(R.drawable.video_filter4, new VideoFilter(VideoFilter.Pattern.DOTS)));
        filterItems.add(new FilterItem(R.drawable.tilereflection_filter1, new RippleFilter(20, 8, 45, (byte) 1)));
        filterItems.add(new FilterItem(R.drawable.tilereflection_filter2, new RippleFilter(20, 8, 45, (byte) 2)));
        filterItems.add(new FilterItem(R.drawable.fillpattern_filter, new FillPatternFilter(this, R.drawable.texture1)));
        filterItems.add(new FilterItem(R.drawable.fillpattern_filter1, new FillPatternFilter(this, R.drawable.texture2)));
        filterItems.add(new FilterItem(R.drawable.mirror_filter1, new MirrorFilter(true)));
        filterItems.add(new FilterItem(R.drawable.mirror_filter2, new MirrorFilter(false)));
        filterItems.add(new FilterItem(R.drawable.ycb_crlinear_filter, new YCbCrLinearFilter(new YCbCrLinearFilter.Range(-0.3f, 0.3f))));
        filterItems.add(new FilterItem(R.drawable.ycb_crlinear_filter2, new YCbCrLinearFilter(new YCbCrLinearFilter.Range(-0.276f, 0.163f), new YCbCrLinearFilter.Range(-0.202f, 0.5f))));
        filterItems.add(new FilterItem(R.drawable.texturer_filter, new TextureFilter(new CloudsTexture(), 0.8f, 0.8f)));
        filterItems.add(new FilterItem(R.drawable.texturer_filter1, new TextureFilter(new LabyrinthTexture(), 0.8f, 0.8f)));
        filterItems.add(new FilterItem(R.drawable.texturer_filter2, new TextureFilter(new MarbleTexture(), 1.8f, 0.8f)));
        filterItems.add(new FilterItem(R.drawable.texturer_filter3, new TextureFilter(new WoodTexture(), 0.8f, 0.8f)));
        filterItems.add(new FilterItem(R.drawable.texturer_filter4, new TextureFilter(new TextileTexture(), 0.8f, 0.8f)));
        filterItems.add(new FilterItem(R.drawable.hslmodify_filter, new ColorizeFilter(20.0f)));
        filterItems.add(new FilterItem(R.drawable.hslmodify_filter0, new ColorizeFilter(40.0f)));
        filterItems.add(new FilterItem(R.drawable.hslmodify_filter1, new ColorizeFilter(60.0f)));
        filterItems.add(new FilterItem(R.drawable.hslmodify_filter2, new ColorizeFilter(80.0f)));
        filterItems.add(new FilterItem(R.drawable.hslmodify_filter3, new ColorizeFilter(100.0f)));
        filterItems.add(new FilterItem(R.drawable.hslmodify_filter4, new ColorizeFilter(150.0f)));
        filterItems.add(new FilterItem(R.drawable.hslmodify_filter5, new ColorizeFilter(200.0f)));
        filterItems.add(new FilterItem(R.drawable.hslmodify_filter6, new ColorizeFilter(250.0f)));
        filterItems.add(new FilterItem(R.drawable.hslmodify_filter7, new ColorizeFilter(300.0f)));
        filterItems.add(new FilterItem(R.drawable.zoomblur_filter, new RadialBlurFilter(30)));
        filterItems.add(new FilterItem(R.drawable.threedgrid_filter, new ThreeDGridFilter(16, 100)));
        // Color.rgb yields an opaque packed colour, while the hex literals in the next three
        // entries have zero in the alpha byte; what difference that makes depends on
        // ColorToneFilter.
        filterItems.add(new FilterItem(R.drawable.colortone_filter, new ColorToneFilter(Color.rgb(33, 168, 254), 192)));
        filterItems.add(new FilterItem(R.drawable.colortone_filter2, new ColorToneFilter(0xff00, 192)));
        filterItems.add(new FilterItem(R.drawable.colortone_filter3, new ColorToneFilter(0xff0000, 192)));
        filterItems.add(new FilterItem(R.drawable.colortone_filter4, new ColorToneFilter(0xffff, 192)));
        filterItems.add(new FilterItem(R.drawable.softglow_filter, new SoftGlowFilter(10, 0.1f, 0.1f)));
        filterItems.add(new FilterItem(R.drawable.tilereflection_filter, new RippleFilter(20, 8)));

        filterItems.add(new FilterItem(R.drawable.blind_filter1, new BlindFilter(true, 96, 100, 0xffffff)));
        filterItems.add(new FilterItem(R.drawable.blind_filter2, new BlindFilter(false, 96, 100, 0)));

        filterItems.add(new FilterItem(R.drawable.raiseframe_filter, new RaiseFrameFilter(20)));
        filterItems.add(new FilterItem(R.drawable.shift_filter, new ShiftFilter(10)));
        filterItems.add(new FilterItem(R.drawable.wave_filter, new WaveFilter(25, 10)));
        filterItems.add(new FilterItem(R.drawable.bulge_filter, new BulgeFilter(-97)));
        filterItems.add(new FilterItem(R.drawable.twist_filter, new TwistFilter(27, 106)));
        filterItems.add(new FilterItem(R.drawable.ripple_filter, new RowRippleFilter(38, 15, true)));
        filterItems.add(new FilterItem(R.drawable.illusion_filter, new IllusionFilter(3)));
        filterItems.add(new FilterItem(R.drawable.supernova_filter, new SupernovaFilter(0xFFFF, 20, 100)));
        filterItems.add(new FilterItem(R.drawable.lensflare_filter, new LensFlareFilter()));
        filterItems.add(new FilterItem(R.drawable.posterize_filter, new PosterizeFilter(2)));
        filterItems.add(new FilterItem(R.drawable.gamma_filter, new GammaFilter(50)));
        filterItems.add(new FilterItem(R.drawable.sharp_filter, new SharpenFilter()));
        // From here several entries share the invert_filter thumbnail, so their thumbnails look
        // alike although the filters differ.
        filterItems.add(new FilterItem(R.drawable.invert_filter, new ComicFilter()));
        filterItems.add(new FilterItem(R.drawable.invert_filter, new SceneFilter(5, GradientPalette.gold())));
        filterItems.add(new FilterItem(R.drawable.invert_filter, new SceneFilter(5, GradientPalette.cornflower())));
        filterItems.add(new FilterItem(R.drawable.invert_filter, new SceneFilter(5, GradientPalette.deepSky())));
        filterItems.add(new FilterItem(R.drawable.invert_filter, new SceneFilter(5, GradientPalette.orange())));
        filterItems.add(new FilterItem(R.drawable.invert_filter, new FilmFilter(80f)));
        filterItems.add(new FilterItem(R.drawable.invert_filter, new FocusFilter()));
        filterItems.add(new FilterItem(R.drawable.invert_filter, new CleanGlassFilter()));
        filterItems.add(new FilterItem(R.drawable.invert_filter, new PaintBorderFilter(0xff00)));
        filterItems.add(new FilterItem(R.drawable.invert_filter, new PaintBorderFilter(0xffff)));
        filterItems.add(new FilterItem(R.drawable.invert_filter, new PaintBorderFilter(0xff0000)));
        filterItems.add(new FilterItem(R.drawable.invert_filter, new LomoFilter()));
        filterItems.add(new FilterItem(R.drawable.invert_filter, new InvertFilter()));
        filterItems.add(new FilterItem(R.drawable.blackwhite_filter, new GreyscaleFilter()));
        filterItems.add(new FilterItem(R.drawable.edge_filter, new EdgeFilter()));
        filterItems.add(new FilterItem(R.drawable.pixelate_filter, new PixelateFilter()));
        filterItems.add(new FilterItem(R.drawable.neon_filter, new NeonFilter()));
        filterItems.add(new FilterItem(R.drawable.bigbrother_filter, new HalftoneFilter()));
        filterItems.add(new FilterItem(R.drawable.monitor_filter, new MonitorFilter()));
        filterItems.add(new FilterItem(R.drawable.relief_filter, new ReliefFilter()));
        filterItems.add(new FilterItem(R.drawable.brightcontrast_filter, new BrightnessFilter()));
        filterItems.add(new FilterItem(R.drawable.saturationmodity_filter, new SaturationFilter()));
        filterItems.add(new FilterItem(R.drawable.threshold_filter, new ThresholdFilter()));
        filterItems.add(new FilterItem(R.drawable.noisefilter, new NoiseFilter()));
        filterItems.add(new FilterItem(R.drawable.banner_filter1, new BannerFilter(10, true)));
        filterItems.add(new FilterItem(R.drawable.banner_filter2, new BannerFilter(10, false)));
        filterItems.add(new FilterItem(R.drawable.rectmatrix_filter, new RectMatrixFilter()));
        filterItems.add(new FilterItem(R.drawable.blockprint_filter, new BlockPrintFilter()));
        filterItems.add(new FilterItem(R.drawable.brick_filter, new BlackWhiteFilter()));
        filterItems.add(new FilterItem(R.drawable.gaussianblur_filter, new GaussianBlurFilter()));
        filterItems.add(new FilterItem(R.drawable.light_filter, new LightFilter()));
        filterItems.add(new FilterItem(R.drawable.mosaic_filter, new MistFilter()));
        filterItems.add(new FilterItem(R.drawable.mosaic_filter, new MosaicFilter()));
        filterItems.add(new FilterItem(R.drawable.oilpaint_filter, new OilPaintFilter()));
        filterItems.add(new FilterItem(R.drawable.radialdistortion_filter, new RadialDistortionFilter()));
        filterItems.add(new FilterItem(R.drawable.reflection1_filter, new ReflectionFilter(true)));
        filterItems.add(new FilterItem(R.drawable.reflection2_filter, new ReflectionFilter(false)));
        // SaturationFilter with default settings is added a second time here, under a different
        // thumbnail, so two strip entries apply the same filter.
        filterItems.add(new FilterItem(R.drawable.saturationmodify_filter, new SaturationFilter()));
        filterItems.add(new FilterItem(R.drawable.smashcolor_filter, new SmashColorFilter()));
        filterItems.add(new FilterItem(R.drawable.tint_filter, new TintFilter()));
        filterItems.add(new FilterItem(R.drawable.vignette_filter, new VignetteFilter()));

        filterItems.add(new FilterItem(R.drawable.autoadjust_filter, new AutoAdjustFilter()));
        filterItems.add(new FilterItem(R.drawable.colorquantize_filter, new ColorQuantizeFilter()));

        filterItems.add(new FilterItem(R.drawable.waterwave_filter, new WaterWaveFilter()));
        filterItems.add(new FilterItem(R.drawable.vintage_filter, new VintageFilter()));
        filterItems.add(new FilterItem(R.drawable.oldphoto_filter, new OldPhotoFilter()));
        filterItems.add(new FilterItem(R.drawable.sepia_filter, new SepiaFilter()));

        filterItems.add(new FilterItem(R.drawable.rainbow_filter, new RainbowFilter()));
        filterItems.add(new FilterItem(R.drawable.feather_filter, new FeatherFilter()));
        filterItems.add(new FilterItem(R.drawable.xradiation_filter, new XRayFilter()));
        filterItems.add(new FilterItem(R.drawable.nightvision_filter, new NightVisionFilter()));

        // The final entry has a null filter; ApplyFilterTask skips apply and writeOutput for it
        // and returns the output of the unfiltered RgbImage.
        filterItems.add(new FilterItem(R.drawable.saturationmodity_filter, null));
        // The adapter is built from filterItems with this activity as listener; onFilterClick
        // looks the clicked index up in filterItems.
        ArtFilterAdapter adapter = new ArtFilterAdapter(getApplicationContext(), filterItems, this);
        filterRecycler.setAdapter(adapter);
    }

    /**
     * Writes bitmapImage as a JPEG at quality 90 into a folder named by the app_name string under
     * the external storage root. The file name is the current time in milliseconds; for example, a
     * time of 1234567 gives 1234567.jpg. The folder and then the written file are both announced
     * to the media scanner.
     */
    public final void saveBitmapToFile(Bitmap bitmapImage) {
        String rootPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        File dir = new File(rootPath + "/" + getString(R.string.app_name));
        // When the folder cannot be created, opening the stream below throws and the catch clears
        // savedFile.
        dir.mkdirs();
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(dir.getAbsolutePath()))));
        String fileName = System.currentTimeMillis() + ".jpg";
        // savedFile is assigned before the write and set back to null when compressing or writing
        // fails, so SaveImageTask passes on only a written file.
        savedFile = new File(dir, fileName);
        // The name comes from the clock, so an existing file is only found when two saves fall in
        // the same millisecond.
        if (savedFile.exists()) savedFile.delete();

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(savedFile);
            // Quality is on a 0 to 100 scale. The stream is flushed here and closed in finally,
            // whether or not the write threw.
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            savedFile = null;
            return;
        } finally {
            // A failure while closing is swallowed, so it does not clear savedFile.
            if (out != null) try { out.close(); } catch (IOException ignored) { }
        }

        // Reached only after a write that did not throw; it announces the new file so gallery apps
        // can list it.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(savedFile)));

    }

    /**
     * Saves the bitmap imageView currently shows: the last filter result, or before any filter,
     * the picture Glide loaded. The cast throws if that drawable is not a BitmapDrawable. This
     * runs on SaveImageTask's background thread.
     */
    public final void saveCurrentImage() {
        Bitmap image = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        saveBitmapToFile(image);
    }

    @Override
    public void onItemSelectionChanged(int i, boolean b) {

    }

    @Override
    public void onPageChanged(int i) {

    }

    @Override
    public void onFilterClick(int filterIndex) {
        // The filter may be null for the last entry. Each click starts a new task, so a quick
        // second click starts another run on the same currentBitmap.
        ImageFilter filter = filterItems.get(filterIndex).filter;
        new ApplyFilterTask(ArtFilterActivity.this, filter).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_art_filter);

        toolbar = (Toolbar) findViewById(R.id.art_filter_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Walks the toolbar's children to find the title TextView by comparing its text with the
        // activity title, then restyles the first match and stops.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);

            /* style the toolbar's title view */
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                // The font comes from the assets folder textfont, with the file name taken from a
                // string resource; it is created again for each TextView child that is checked.
                Typeface mytypeface = Typeface.createFromAsset(getAssets(), "textfont/" + getString(R.string.proximanovasoftsemibold));
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(mytypeface);
                    tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    tv.setTextSize(18);
                    break;
                }

            }
        }
        getSupportActionBar().setTitle("Art Filter");
        imageView = (ImageView) findViewById(R.id.imgfilter);
        runtimeView = (TextView) findViewById(R.id.runtime);
        progressLoader = (MKLoader) findViewById(R.id.progressbar);
        progressLoader.setVisibility(View.GONE);

        imagePath = getIntent().getStringExtra("path");

        filterRecycler = (RecyclerView) findViewById(R.id.art_filter_recyclerview);

        // Gives a horizontal, non-reversed strip of filter thumbnails.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filterRecycler.setLayoutManager(layoutManager);

        // This load fills imageView for display, and it is what a save captures until a filter
        // result replaces it.
        Glide.with(getApplicationContext()).load(imagePath).into(imageView);

        // Second load of the same path, this time as a Bitmap delivered asynchronously to
        // onResourceReady; this is the copy the filters work on.
        RequestBuilder<Bitmap> s = Glide.with(getApplicationContext()).asBitmap();
        s.load(imagePath);
        s.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {

                Log.d("TAG", "onResourceReady: " + getImagePath(ArtFilterActivity.this));

                DisplayMetrics displayMetrics1 = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics1);
                float screenWidth1 = displayMetrics1.widthPixels - TempData.dpToPx(ArtFilterActivity.this, 4);

                float screenheight1 = displayMetrics1.heightPixels - TempData.dpToPx(ArtFilterActivity.this, 109);

                // currentBitmap stays null until this callback runs, so a filter picked before
                // then builds its input from null. It is then replaced by TempData.scaleBitmap's result for
                // bounds taken from the screen size less TempData.dpToPx's values for 4 and 109. Every
                // later filter works on that bitmap.
                currentBitmap = bitmap;
                currentBitmap = TempData.scaleBitmap(currentBitmap, (int) screenWidth1, (int) screenheight1);


            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's up arrow behaves like the back button.
                onBackPressed();
            }
        });

        // Called last because it sets the adapter on filterRecycler, which is looked up above;
        // before that lookup the field is null.
        populateFilters();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is handled here; every other item goes to the superclass.
        if(item.getItemId() == R.id.save) {

            // Saving runs off the main thread because it compresses and writes a JPEG; the task
            // takes no parameters.
            new SaveImageTask().execute();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs one filter on currentBitmap on a background thread. onPreExecute shows the loader,
     * doInBackground wraps the bitmap in an RgbImage and filters it, and onPostExecute shows the
     * result and hides the loader.
     */
    public class ApplyFilterTask extends AsyncTask<Void, Void, Bitmap> {

        public Activity activity;

        public ImageFilter filter;

        public ApplyFilterTask(Activity activity, ImageFilter filter) {
            this.filter = filter;
            this.activity = activity;

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressLoader.setVisibility(View.VISIBLE);
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            // image starts as null so the catch and finally blocks can tell whether construction
            // got as far as creating it.
            RgbImage image = null;
            try {
                image = new RgbImage(currentBitmap);
                // With a filter, apply returns the image to use, and writeOutput is called before
                // getOutput reads the result. With the null filter both calls are skipped.
                if (filter != null) {
                    image = filter.apply(image);
                    image.writeOutput();
                }

                // Any exception from construction or filtering goes to the catch, and the method
                // then returns null.
                return image.getOutput();
            } catch (Exception e) {
                // the secondary bitmap is only released when filtering failed
                if (image != null && image.output.isRecycled()) {
                    image.output.recycle();
                    image.output = null;
                    System.gc();
                }
            } finally {
                if (image != null && image.source.isRecycled()) {
                    image.source.recycle();
                    image.source = null;
                    System.gc();
                }
            }
            // Reached only after an exception; the null tells onPostExecute to keep the current
            // image.
            return null;
        }

        @Override
        public void onPostExecute(Bitmap resultBitmap) {

            // On null, the ImageView keeps whatever it showed, but the loader and runtime view are
            // still hidden below, so a failed run ends without any message.
            if (resultBitmap != null) {
                super.onPostExecute(resultBitmap);

                imageView.setImageBitmap(resultBitmap);

            }

            progressLoader.setVisibility(View.GONE);
            // runtimeView is hidden after every run.
            runtimeView.setVisibility(View.GONE);


        }
    }

    /**
     * Shows the loader, saves the shown image in the background, then on the main thread opens
     * SaveActivity or reports failure, based on savedFile.
     */
    public class SaveImageTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            getProgressLoader(ArtFilterActivity.this).setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... params) {

            saveImageFromActivity(ArtFilterActivity.this);
            // The returned string is not used; onPostExecute reads success from savedFile instead.
            return "Executed";
        }

        /**
         * Runs on the main thread after the save. When the file was written it opens SaveActivity
         * with the saved path and finishes this activity, so going back from SaveActivity does not
         * return here; a failed write leaves this screen open.
         */
        @Override
        public void onPostExecute(String result) {

            getProgressLoader(ArtFilterActivity.this).setVisibility(View.GONE);
            // Null here means the last write attempt failed. The loader is already hidden before
            // the toast appears.
            if (getSavedFile(ArtFilterActivity.this) == null) {
                Toast.makeText(ArtFilterActivity.this, "Can't save the picture", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent=new Intent(ArtFilterActivity.this, SaveActivity.class);
            intent.putExtra("path",getSavedFile(ArtFilterActivity.this).getAbsolutePath());
            startActivity(intent);
            ArtFilterActivity.this.finish();

        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }

    /**
     * These static accessors give the inner tasks and the Glide callback access to the activity's
     * fields; each one reads or writes its field directly, with no checks.
     */
    public static String getImagePath(ArtFilterActivity artFilterActivity) {

        return artFilterActivity.imagePath;
    }

    public static Bitmap getCurrentBitmap(ArtFilterActivity artFilterActivity) {

        return artFilterActivity.currentBitmap;

    }

    public static MKLoader getProgressLoader(ArtFilterActivity artFilterActivity) {

        return artFilterActivity.progressLoader;
    }

    public static ImageView getImageView(ArtFilterActivity artFilterActivity) {

        return artFilterActivity.imageView;
    }

    public static TextView getRuntimeView(ArtFilterActivity artFilterActivity) {

        return artFilterActivity.runtimeView;
    }

    /**
     * Replaces the bitmap that later filter runs start from, and returns the new value.
     */
    public static Bitmap setCurrentBitmap(ArtFilterActivity artFilterActivity, Bitmap bitmap) {
        artFilterActivity.currentBitmap = bitmap;
        return artFilterActivity.currentBitmap;
    }

    /**
     * Called from SaveImageTask.doInBackground, so saveCurrentImage and the file write run off the
     * main thread.
     */
    public static void saveImageFromActivity(ArtFilterActivity artFilterActivity) {

        artFilterActivity.saveCurrentImage();
    }

    /**
     * Returns whatever the last save attempt left: the written file, or null after a failure or
     * before any save.
     */
    public static File getSavedFile(ArtFilterActivity artFilterActivity) {

        return artFilterActivity.savedFile;
    }
}
