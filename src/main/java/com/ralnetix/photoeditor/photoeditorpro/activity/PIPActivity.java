/*
 * Shows a photo inside a chosen frame over a blurred copy of the same photo, lets the user add
 * stickers and text on top, and saves the composed layout as a PNG. The image at the "path" extra
 * is loaded asynchronously; once it arrives, frame 0 is applied by scaling and blurring the photo,
 * cutting a mask's shape out of it, and setting the frame drawable behind it. Toolbar buttons open
 * the camera, the frame strip, a sticker picker, a text fragment and a filter screen, and their
 * results come back through onActivityResult. Stickers and text become ImageSticker overlays on
 * canvasLayout, and at most one of them is in edit mode at a time. SaveTask snapshots the layout
 * on the UI thread, writes the file in the background, then opens SaveActivity.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.banners.BannerView;
import com.ralnetix.photoeditor.photoeditorpro.R;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

import com.google.android.gms.ads.AdSize;
import unnamed.BannerAdHelper;
import unnamed.BaseActivity;
import unnamed.BlurUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import androidx.fragment.app.FragmentTransaction;
import unnamed.IconAdapter;
import unnamed.ImageSticker;
import unnamed.ImageTouchListener;
import unnamed.TempData;
import unnamed.TextEditFragment;
import unnamed.TextSaveListener;
import androidx.core.content.ContextCompat;

public class PIPActivity extends BaseActivity implements TextSaveListener {

    /**
     * Static accessor used by SaveTask; the result is null before the first save and after a save
     * whose write failed.
     */
    public static File getOutputFile(PIPActivity activity) {
        return activity.savedFile;
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner, e.g. 1080 px at density
     * 2.75 gives 392.7, truncated to 392 dp.
     */
    public final AdSize buildAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) displayMetrics.widthPixels) / displayMetrics.density));
    }

    /**
     * Static accessors like this one let the inner classes and listeners read the activity's
     * fields.
     */
    public static MKLoader getProgressLoader(PIPActivity activity) {
        return activity.progressLoader;
    }

    public static ArrayList getOverlays(PIPActivity activity) {
        return activity.overlays;
    }

    /**
     * selectFrame reads frameIds and maskIds at the same index, and IconAdapter receives iconIds
     * for the strip, so the three arrays are meant to stay aligned; an index past either end of
     * frameIds or maskIds throws ArrayIndexOutOfBoundsException.
     */
    public static int[] frameIds = {R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5, R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10, R.drawable.f11, R.drawable.f12, R.drawable.f13, R.drawable.f14, R.drawable.f15, R.drawable.f16, R.drawable.f17, R.drawable.f18, R.drawable.f19, R.drawable.f20, R.drawable.f21, R.drawable.f22, R.drawable.f23, R.drawable.f24, R.drawable.f25, R.drawable.f26, R.drawable.f27};
    public static int[] iconIds = {R.drawable.i1, R.drawable.i2, R.drawable.i3, R.drawable.i4, R.drawable.i5, R.drawable.i6, R.drawable.i7, R.drawable.i8, R.drawable.i9, R.drawable.i10, R.drawable.i11, R.drawable.i12, R.drawable.i13, R.drawable.i14, R.drawable.i15, R.drawable.i16, R.drawable.i17, R.drawable.i18, R.drawable.i19, R.drawable.i20, R.drawable.i21, R.drawable.i22, R.drawable.i23, R.drawable.i24, R.drawable.i25, R.drawable.i26, R.drawable.i27};
    /**
     * A mask's pixel size sets the size of resultBitmap and the scale applied to the photo before
     * blurring.
     */
    public static int[] maskIds = {R.drawable.f1m, R.drawable.f2m, R.drawable.f3m, R.drawable.f4m, R.drawable.f5m, R.drawable.f6m, R.drawable.f7m, R.drawable.f8m, R.drawable.f9m, R.drawable.f10m, R.drawable.f11m, R.drawable.f12m, R.drawable.f13m, R.drawable.f14m, R.drawable.f15m, R.drawable.f16m, R.drawable.f17m, R.drawable.f18m, R.drawable.f19m, R.drawable.f20m, R.drawable.f21m, R.drawable.f22m, R.drawable.f23m, R.drawable.f24m, R.drawable.f25m, R.drawable.f25m, R.drawable.f25m};
    public BannerAdHelper adManager;
    public LinearLayout adjustmentLayout;
    public Bitmap baseBitmap;
    public Bitmap blurBitmap;
    /**
     * Passed unchanged to BlurUtils.blur on every applyFrame call.
     */
    public int blurRadius = 25;
    public RelativeLayout canvasLayout;
    public LinearLayout cameraLayout;
    /**
     * Only recycled in onDestroy, and only when non-null.
     */
    public Bitmap cachedBitmap;
    /**
     * Set by createCaptureUri before the camera starts; copied into imagePath when request code 0
     * returns.
     */
    public String capturePath;
    public LinearLayout filterLayout;
    public RecyclerView frameRecycler;
    public ImageView frameImageView;
    public LinearLayoutManager layoutManager;
    public Bitmap maskBitmap;
    public ImageView mainImageView;
    public ImageView movView;
    public File savedFile;
    public LinearLayout pipLayout;
    public MKLoader progressLoader;
    public LinearLayout stickerLayout;
    public LinearLayout textLayout;
    public Toolbar toolbar;
    /**
     * Null until the first overlay is added; afterwards it names the sticker last put into edit
     * mode.
     */
    public ImageSticker selectedOverlay;
    /**
     * Masked blur shown in mainImageView; recycled and rebuilt on each applyFrame call.
     */
    public Bitmap resultBitmap;
    public String imagePath;
    /**
     * Index of the last applied frame; sent to the filter screen as "position".
     */
    public int selectedPosition = 0;
    /**
     * Stacking list of stickers; onDelete removes entries and onBringToFront moves one to the end.
     */
    public ArrayList<View> overlays = new ArrayList<>();
    /**
     * Bitmap delivered by Glide; applyFrame starts each rescale from it, so it is never recycled
     * there.
     */
    public Bitmap sourceBitmap;


    /**
     * Request code 0 marks the camera result; createCaptureUri records capturePath as a side
     * effect, so the path is known before the result arrives.
     */
    public class CameraClickListener implements View.OnClickListener {
        CameraClickListener() {
        }

        @Override
        public void onClick(View v) {
            Intent s = new Intent("android.media.action.IMAGE_CAPTURE");
            s.putExtra(MediaStore.EXTRA_OUTPUT, createCaptureUri());
            PIPActivity.this.startActivityForResult(s, 0);
        }
    }

    /**
     * The strip is hidden by setupViews and shown here.
     */
    public class FrameListClickListener implements View.OnClickListener {
        FrameListClickListener() {
        }

        @Override
        public void onClick(View view) {
            PIPActivity.this.frameRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request code 200; on RESULT_OK the filtered bitmaps are read from PIPFilterActivity's static
     * fields.
     */
    public class FilterClickListener implements View.OnClickListener {
        FilterClickListener() {
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(PIPActivity.this, PIPFilterActivity.class);
            intent.putExtra("path", imagePath);
            intent.putExtra("position", selectedPosition);
            startActivityForResult(intent, 200);
        }
    }

    /**
     * onPreExecute runs on the UI thread, where views may be read, so the snapshot is taken there;
     * doInBackground only writes the already captured bitmap to disk.
     */
    public class SaveTask extends AsyncTask<String, Void, String> {
        Bitmap shot;

        public SaveTask() {
        }

        @Override
        public String doInBackground(String... sUrl) {
            // Sets savedFile to the written file, or to null if writing failed.
            PIPActivity.this.saveBitmapToFile(shot);
            return "Executed";
        }

        @Override
        public void onPostExecute(String str) {
            PIPActivity.getProgressLoader(PIPActivity.this).setVisibility(View.GONE);
            // A null file means the write threw, so the user stays on this screen.
            if (PIPActivity.getOutputFile(PIPActivity.this) == null) {
                Toast.makeText(PIPActivity.this, "Can't save the picture", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(PIPActivity.this, SaveActivity.class);
            intent.putExtra("path", PIPActivity.getOutputFile(PIPActivity.this).getAbsolutePath());
            PIPActivity.this.startActivity(intent);
            // Finishing after launching SaveActivity keeps this editor out of the back stack.
            PIPActivity.this.finish();
        }

        @Override
        public void onPreExecute() {
            PIPActivity.getProgressLoader(PIPActivity.this).setVisibility(View.VISIBLE);
            shot = PIPActivity.doCapture(PIPActivity.this);
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }

    /**
     * The toolbar's up arrow returns RESULT_OK with "refresh" set to "0", unlike onBackPressed,
     * which sends no data.
     */
    public class NavigationClickListener implements View.OnClickListener {
        NavigationClickListener() {
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("refresh", "0");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Must run after setupViews, because the layout fields it uses are null until then.
     */
    public final void bindClickListeners() {
        this.cameraLayout.setOnClickListener(new CameraClickListener());
        this.pipLayout.setOnClickListener(new FrameListClickListener());
        this.stickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 100; the chosen sticker is read from TempData in onActivityResult.
                startActivityForResult(new Intent(PIPActivity.this, StickerFirebaseActivity.class), 100);
            }
        });
        this.textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment is added by tag with no container view, and its callback is this
                // activity, so the saved text reaches onTextSaved.
                FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                TextEditFragment newInstance = TextEditFragment.newInstance();
                newInstance.setSharedCallback(PIPActivity.this);
                beginTransaction.add(newInstance, "TextFragment");
                beginTransaction.commit();
            }
        });
        this.filterLayout.setOnClickListener(new FilterClickListener());
    }

    public static ImageSticker getSelectedOverlay(PIPActivity activity) {
        return activity.selectedOverlay;
    }

    public static RelativeLayout getCanvasLayout(PIPActivity activity) {
        return activity.canvasLayout;
    }

    /**
     * The passed view only gets its scale type; the result always goes to mainImageView, and the
     * frame drawable becomes the background of frameImageView.
     */
    public void applyFrame(ImageView view, int mask, int frame) {
        this.frameImageView.setBackgroundResource(frame);
        try {
            // On the first call resultBitmap is null, so recycle throws NullPointerException and
            // the catch skips it; maskBitmap is handled the same way below.
            this.resultBitmap.recycle();
            this.resultBitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.maskBitmap.recycle();
            this.maskBitmap = null;
        } catch (Exception e2) {
        }
        this.maskBitmap = BitmapFactory.decodeResource(getResources(), mask);
        // The result has the mask's size, so the blurred photo is drawn into it unscaled at the
        // origin and anything beyond the mask's width or height is clipped.
        this.resultBitmap = Bitmap.createBitmap(this.maskBitmap.getWidth(), this.maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // scaleBaseBitmap replaces baseBitmap, so it is reset from sourceBitmap before every
        // rescale.
        this.baseBitmap = sourceBitmap;
        this.blurBitmap = BlurUtils.blur(scaleBaseBitmap(this.maskBitmap.getWidth(), this.maskBitmap.getHeight()), this.blurRadius);
        // Draw the blurred photo, then punch the mask's shape out of it
        Canvas canvas = new Canvas(this.resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT keeps the blurred pixels scaled by one minus the mask's alpha: an opaque mask
        // pixel clears the pixel, a transparent one leaves it, and alpha 128 leaves about half.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(this.blurBitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(this.maskBitmap, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        this.mainImageView.setImageBitmap(this.resultBitmap);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Once drawn, resultBitmap holds all the pixels it needs, so the mask, the scaled photo
        // and the blur are released; baseBitmap here refers to what scaleBaseBitmap returned.
        try {
            this.maskBitmap.recycle();
            this.maskBitmap = null;
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        try {
            this.baseBitmap.recycle();
            this.baseBitmap = null;
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        try {
            this.blurBitmap.recycle();
            this.blurBitmap = null;
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }

    /**
     * Runs on SaveTask's background thread. The file is named by the current time in milliseconds
     * under a folder named after the app; any exception while writing leaves savedFile null and
     * skips the second scan.
     */
    public final void saveBitmapToFile(Bitmap image) {
        File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name));
        myDir.mkdirs();
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(myDir)));
        this.savedFile = new File(myDir, (System.currentTimeMillis() + ".png"));
        // Clears a file left with the same millisecond name.
        if (this.savedFile.exists()) {
            this.savedFile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(this.savedFile);
            try {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                // The finally block closes the stream even if compress throws; a failing close is
                // also caught below.
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.savedFile = null;
            return;
        }
        // Scanning the new file lets gallery apps list it.
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(this.savedFile)));
    }

    /**
     * Static bridge used by SaveTask.onPreExecute.
     */
    public static Bitmap doCapture(PIPActivity activity) {
        return activity.captureLayout();
    }

    /**
     * Turning edit mode off first makes the selected sticker render out of edit mode in the
     * snapshot. The returned bitmap is the drawing cache of R.id.rl, the same view as
     * canvasLayout.
     */
    public final Bitmap captureLayout() {
        if (this.selectedOverlay != null) {
            this.selectedOverlay.setInEdit(false);
        }
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl);
        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache();
        Bitmap ss = layout.getDrawingCache();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ss.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return ss;
    }

    /**
     * Only one sticker is in edit mode at a time; overlay must be non-null because setInEdit is
     * called on it.
     */
    public final void selectOverlay(ImageSticker overlay) {
        if (this.selectedOverlay != null) {
            this.selectedOverlay.setInEdit(false);
        }
        this.selectedOverlay = overlay;
        this.selectedOverlay.setInEdit(true);
    }

    /**
     * Changes the selection without toggling edit mode; onEdit does that around this call.
     */
    public static ImageSticker setSelectedOverlay(PIPActivity activity, ImageSticker imageView) {
        activity.selectedOverlay = imageView;
        return imageView;
    }

    // source == -1 loads the image from path; otherwise the sticker held in TempData is used
    public void addOverlay(int source, final String path) {
        final ImageSticker imageView = new ImageSticker(this);
        if (source == -1) {
            // BitmapFactory.decodeFile returns null for a missing or undecodable file, which
            // leaves the sticker without an image.
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        } else {
            try {
                // A null drawable or one that is not a BitmapDrawable throws here, and the a_1
                // drawable is used instead.
                imageView.setBitmap(((BitmapDrawable) TempData.stickerDrawable).getBitmap());
            } catch (Exception e) {
                imageView.setImageResource(R.drawable.a_1);
            }
        }
        imageView.setOperationListener(new ImageSticker.ImageStickerListener() {
            @Override
            public void onDelete() {
                // Keeps the stacking list and the layout children in step.
                getOverlays(PIPActivity.this).remove(imageView);
                getCanvasLayout(PIPActivity.this).removeView(imageView);
            }

            @Override
            public void onBringToFront(ImageSticker view) {
                // Reorders only the overlays list, and a sticker that is already last is left
                // alone; e.g. [A, B, C] with B becomes [A, C, B], and canvasLayout's child order
                // is not changed here.
                int index = getOverlays(PIPActivity.this).indexOf(view);
                if (index == PIPActivity.getOverlays(PIPActivity.this).size() - 1) {
                    return;
                }
                ImageSticker sticker = (ImageSticker) getOverlays(PIPActivity.this).remove(index);
                getOverlays(PIPActivity.this).add(getOverlays(PIPActivity.this).size(), sticker);
            }

            @Override
            public void onEdit(ImageSticker view) {
                // Every added sticker is selected by addOverlay, so the current selection is
                // non-null when a sticker is tapped.
                getSelectedOverlay(PIPActivity.this).setInEdit(false);
                setSelectedOverlay(PIPActivity.this, view);
                getSelectedOverlay(PIPActivity.this).setInEdit(true);
            }
        });
        // Every sticker covers the whole canvas layout and handles its
        // own placement.
        canvasLayout.addView(imageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Appending puts the newest sticker last in the stacking order, and selecting it takes
        // edit mode away from the previous one.
        overlays.add(imageView);
        selectOverlay(imageView);
    }


    /**
     * Called from onCreate and again after a camera capture, so each call rebinds the views and
     * starts a new Glide load of imagePath.
     */
    public void setupViews() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Finds the toolbar TextView that shows the current title and restyles only that one,
        // stopping at the first match.
        for (int i = 0; i < this.toolbar.getChildCount(); i++) {
            View view = this.toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                Typeface myTypeface = Typeface.createFromAsset(getAssets(), "textfont/" + getString(R.string.proximanovasoftsemibold));
                if (textView.getText().equals(getTitle())) {
                    textView.setTypeface(myTypeface);
                    textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    textView.setTextSize(18f);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle("PIP Camera");
        this.toolbar.setNavigationOnClickListener(new NavigationClickListener());
        this.mainImageView = findViewById(R.id.imageview_id);
        this.movView = findViewById(R.id.iv_mov);
        this.frameImageView = findViewById(R.id.mFrameIv);
        this.frameRecycler = findViewById(R.id.gridFrame);
        // Horizontal strip, kept hidden until the frame button is pressed.
        this.layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
        this.frameRecycler.setLayoutManager(this.layoutManager);
        this.frameRecycler.setVisibility(View.GONE);
        this.canvasLayout = (RelativeLayout) findViewById(R.id.rl);
        this.progressLoader = (MKLoader) findViewById(R.id.progressbar);
        this.progressLoader.setVisibility(View.GONE);
        this.cameraLayout = (LinearLayout) findViewById(R.id.layout_camera);
        this.pipLayout = (LinearLayout) findViewById(R.id.layout_pip);
        this.stickerLayout = (LinearLayout) findViewById(R.id.layout_sticker);
        this.textLayout = (LinearLayout) findViewById(R.id.layout_text);
        this.filterLayout = (LinearLayout) findViewById(R.id.layout_filter);
        this.adjustmentLayout = (LinearLayout) findViewById(R.id.layout_adjustment);

        // Glide delivers the bitmap on the main thread; sourceBitmap is first set in this
        // callback, so applyFrame and selectFrame need the load to have finished.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
        requestBuilder.load(this.imagePath);
        requestBuilder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                frameRecycler.setLayoutManager(layoutManager);
                frameRecycler.setAdapter(new IconAdapter(PIPActivity.this, iconIds));
                movView.setImageBitmap(resource);
                movView.setOnTouchListener(new ImageTouchListener());

                sourceBitmap = resource;
                // Every load starts with frame 0, whatever frame was applied earlier.
                applyFrame(mainImageView, maskIds[0], frameIds[0]);

            }
        });
    }

    /**
     * Replaces baseBitmap with the scaled bitmap and returns it; w and h are the mask's width and
     * height.
     */
    public Bitmap scaleBaseBitmap(int w, int h) {
        int width = this.baseBitmap.getWidth();
        int height = this.baseBitmap.getHeight();
        // The shorter photo side is scaled to the longer mask side, so both sides scale by the
        // same factor and the copy covers the mask. For example, a 1000x2000 photo with an 800x600
        // mask gives 0.8 and an 800x1600 copy; a 2000x1000 photo with the same mask gives 0.8 and
        // a 1600x800 copy.
        float scale = ((float) Math.max(w, h)) / ((float) Math.min(width, height));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        this.baseBitmap = Bitmap.createBitmap(this.baseBitmap, 0, 0, width, height, matrix, false);
        return this.baseBitmap;
    }

    /**
     * Records the index so the filter screen receives the frame currently in use.
     */
    public void selectFrame(int position) {
        this.selectedPosition = position;
        applyFrame(this.mainImageView, maskIds[position], frameIds[position]);
    }


    /**
     * A cancelled result is ignored. Code 0 reloads from the captured file, 100 adds the sticker
     * held in TempData, 200 shows the filtered bitmaps, and any other code goes to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 0) {
                this.imagePath = this.capturePath;
                setupViews();
                return;
            } else if (requestCode == 100) {
                if (resultCode == RESULT_OK) {
                    int extras = getIntent().getExtras().getInt("position", 0);
                    // Both branches add the same TempData sticker, so stickerPosition does not
                    // change the result.
                    if (TempData.stickerPosition == 0) {
                        addOverlay(0, "");

                    } else {
                        addOverlay(0, "");

                    }
                }
            } else if (requestCode != 200) {
                super.onActivityResult(requestCode, resultCode, data);
            } else if (resultCode == RESULT_OK) {
                // The filter screen's two static bitmaps replace the masked blur and the movable
                // photo.
                this.mainImageView.setImageBitmap(PIPFilterActivity.resultImageBitmap);
                this.movView.setImageBitmap(PIPFilterActivity.resultFrameBitmap);
            }
        }
    }

    /**
     * Clears the image views before finishing; System.gc is only a hint to the runtime.
     */
    @Override
    public void onBackPressed() {
        this.mainImageView.setImageBitmap(null);
        this.frameImageView.setImageBitmap(null);
        this.movView.setImageBitmap(null);
        System.gc();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flags are set before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pip);
        // imagePath must be set before setupViews, which starts loading it.
        this.imagePath = getIntent().getStringExtra("path");

        setupViews();

        bindClickListeners();



        // The banner size comes from buildAdSize, so it matches the screen width in dp.
        adManager = new BannerAdHelper(this);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        BannerView bannerView = findViewById(R.id.banner);
        adManager.loadBanner(bannerView, adContainer, buildAdSize());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated save item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }


    @Override
    public void onDestroy() {
        this.mainImageView.setImageBitmap(null);
        this.frameImageView.setImageBitmap(null);
        this.movView.setImageBitmap(null);
        try {
            // Only cachedBitmap is recycled here; the image views just drop their references.
            if (this.cachedBitmap != null) {
                this.cachedBitmap.recycle();
                this.cachedBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.save) {
            return super.onOptionsItemSelected(item);
        }
        // Each tap starts a new SaveTask; the empty argument array is ignored by doInBackground.
        new SaveTask().execute(new String[0]);
        return true;
    }

    public Uri createCaptureUri() {
        // The capture file sits in DCIM and is named by the current time in milliseconds.
        File f = new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory())).append("/DCIM/").toString(), "image" + new Date().getTime() + ".png");
        Uri cameraUri;
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                cameraUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", f);
            } catch (Exception e) {
                cameraUri = Uri.fromFile(f);
            }
        } else {
            cameraUri = Uri.fromFile(f);
        }
        // Stored for onActivityResult, which passes the path to setupViews after the camera
        // returns.
        this.capturePath = f.getAbsolutePath();
        return cameraUri;
    }


    @Override
    public void onTextSaved(String sticker) {
        // The string is treated as a file path, so addOverlay with -1 decodes the image from that
        // path.
        addOverlay(-1, sticker);
    }
}
