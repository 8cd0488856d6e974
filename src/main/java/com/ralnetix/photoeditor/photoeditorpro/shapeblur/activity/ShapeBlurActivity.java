/*
 * Runs a photo screen where a chosen shape shows the image in the opposite state to its
 * surroundings: blurred inside over a sharp picture, or sharp inside over a blurred one. An image
 * from the launching intent, a gallery result or a camera result is loaded through Glide into the
 * static originalBitmap and blurred once into blurredBitmap. Both go to the TouchImageView
 * together with an empty alpha mask. On release, the blur seek bar starts BlurTask, which re-blurs
 * the original off the main thread and swaps the view's shaders. Saving builds a full-size result
 * from the view's shape position, rotation and size, writes it as a JPEG, asks the media scanner
 * to index it and opens SaveActivity.
 */
package com.ralnetix.photoeditor.photoeditorpro.shapeblur.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnetix.photoeditor.photoeditorpro.R;
import com.ralnetix.photoeditor.photoeditorpro.activity.SaveActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.BaseActivity;
import unnamed.CategoryAdapter;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.MediaScanListener;
import com.bumptech.glide.RequestBuilder;
import unnamed.ShapeAdapter;
import com.bumptech.glide.request.transition.Transition;

/**
 * Bitmaps, image size, screen width, the border checkbox and the resource tables are static, so
 * every instance reads and overwrites the same values, and each image load replaces originalBitmap
 * and blurredBitmap for all of them.
 */
public class ShapeBlurActivity extends BaseActivity implements View.OnClickListener {

    public static int currentIndex;
    /**
     * Temporary alias for the stack slot that stackBlur's horizontal pass is updating; it holds no
     * state between pixels.
     */
    public int[] rowBuffer;
    /**
     * Running totals for stackBlur's vertical pass; their roles change partway through each
     * column, as traced in that method, and they carry no meaning between calls.
     */
    public int blurSumB;
    public int blurSumG;
    public int blurSumR;
    public int blurOutSumA;
    public int blurOutSumB;
    public int blurOutSumG;
    public int blurOutSumR;
    public CategoryAdapter categoryAdapter;
    public ShapeAdapter shapeAdapter;
    public LinearLayoutManager categoryLayoutManager;
    public LinearLayoutManager shapesLayoutManager;
    public String savedImagePath;
    public File photoFile;
    /**
     * Request codes that onActivityResult compares against: 0 routes to the camera loader and 1 to
     * the gallery loader.
     */
    public int requestCamera = 0, requestGallery = 1;
    /**
     * Built once per instance from the current time in milliseconds, so every camera result this
     * screen loads is read from this one file in the external storage root.
     */
    public Uri photoUri = Uri.fromFile(photoFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg"));
    public LinearLayout adViewLayout;
    public String imagePath;
    public static Bitmap blurredBitmap;
    public static Bitmap originalBitmap; // unblurred source image
    public static int imageWidth;
    public static int imageHeight;
    /**
     * The loaders set this only when the image's shorter side is under 1024 pixels, to that side
     * divided by 1024; otherwise it keeps its previous value, which starts at 0.
     */
    public float scaleFactor;

    public TouchImageView imageView;

    public RecyclerView categoryRecyclerView;
    public RecyclerView shapesRecyclerView;

    public static CheckBox borderCheckBox;
    public SeekBar blurSeekBar;
    public LinearLayout loaderView;
    public TextView blurTextView;
    public LinearLayout blurView;
    public String saveDirectory = Environment.getExternalStorageDirectory().toString() + "/Blur Photo Master";

    /**
     * Display width in pixels, set in onCreate; composeResultBitmap uses it as the view size for
     * landscape images.
     */
    public static int screenWidth;

    /**
     * Filled by initShapeResources with two category entries and 25 entries in each of the three
     * shape tables; the tables are filled and reversed together, so entries assigned at the same
     * index stay aligned.
     */
    public static int[] categoryIcons = new int[2];
    public static int[] categorySelectedIcons = new int[2];
    public static int[] shapeDrawables = new int[25];
    public static int[] shapeBorderDrawables = new int[25];
    public static int[] shapeRawResources = new int[25];
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 and 1024 are Window.FEATURE_NO_TITLE and WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // requestWindowFeature has to run before setContentView.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        this.imagePath = getIntent().getStringExtra("path");
        // Fills the static id tables before the adapters below are created with this activity.
        initShapeResources();
        setContentView(R.layout.shape_blur_activity);
        this.toolbar = (Toolbar) findViewById(R.id.shape_toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // Styles only a toolbar child whose text equals the activity title at this moment, before
        // setTitle below changes it; if no child matches, nothing is restyled.
        for (int i = 0; i < this.toolbar.getChildCount(); i++) {
            View childAt = this.toolbar.getChildAt(i);
            if (childAt instanceof TextView) {
                TextView textView = (TextView) childAt;
                Typeface typeface = Typeface.createFromAsset(getAssets(), "textfont/" + getString(R.string.proximanovasoftsemibold));
                if (textView.getText().equals(getTitle())) {
                    textView.setTypeface(typeface);
                    textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    textView.setTextSize(18.0f);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle("Shape Blur");
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShapeBlurActivity.this.onBackPressed();
            }
        });
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.adViewContainer);
        this.imageView = (TouchImageView) findViewById(R.id.imageView);
        this.imageView.setimageview(this.imageView);
        this.adViewLayout = (LinearLayout) findViewById(R.id.lv_adview);
        this.loaderView = (LinearLayout) findViewById(R.id.loader);
        this.blurView = (LinearLayout) findViewById(R.id.blur_view);
        this.blurTextView = (TextView) findViewById(R.id.blur_text);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        this.categoryRecyclerView = (RecyclerView) findViewById(R.id.shapeCategory);
        this.shapesRecyclerView = (RecyclerView) findViewById(R.id.shapes);
        this.categoryRecyclerView.hasFixedSize();
        this.shapesRecyclerView.hasFixedSize();
        this.categoryAdapter = new CategoryAdapter(this, this.categoryRecyclerView, this.imageView);
        this.shapeAdapter = new ShapeAdapter(this, this.shapesRecyclerView, this.imageView);
        // 0 is horizontal orientation and true reverses the layout; stackFromEnd anchors the items
        // at the end of the row.
        this.categoryLayoutManager = new LinearLayoutManager(getApplicationContext(), 0, true);
        this.categoryLayoutManager.setStackFromEnd(true);
        this.categoryRecyclerView.setLayoutManager(this.categoryLayoutManager);
        this.categoryRecyclerView.setAdapter(this.categoryAdapter);
        this.shapesLayoutManager = new LinearLayoutManager(getApplicationContext(), 0, true);
        this.shapesLayoutManager.setStackFromEnd(true);
        this.shapesRecyclerView.setLayoutManager(this.shapesLayoutManager);
        this.shapesRecyclerView.setAdapter(this.shapeAdapter);
        borderCheckBox = (CheckBox) findViewById(R.id.border);
        borderCheckBox.setOnClickListener(new BorderClickListener(this));
        this.blurSeekBar = (SeekBar) findViewById(R.id.blurrinessSeekBar);
        // Progress is set before the maximum, while the default maximum still allows 24, so the
        // bar starts at its top value; the listener maps 0..24 to radius 1..25.
        this.blurSeekBar.setProgress(24);
        this.blurSeekBar.setMax(24);
        this.blurSeekBar.setOnSeekBarChangeListener(new BlurSeekBarListener(this));
        this.adViewLayout.setVisibility(View.VISIBLE);

        loadImage();
    }


    /**
     * Handles a gallery result: it loads the returned Uri and resets the bitmaps, mask and shape
     * state with the same steps as loadImage.
     */
    public final void loadImageFromGallery(Intent data) {
        RequestBuilder<Bitmap> request = Glide.with(this).asBitmap();
        request.load(data.getData());
        request.into(new SimpleTarget<Bitmap>(512, 512) {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {

                // The shape position and selection are reset along with the bitmaps, so the
                // previous image's shape settings do not carry over.
                imageView.shapeCenter = new PointF(-5000, -5000);
                // The copy is a mutable ARGB_8888 bitmap, the four-byte layout that the
                // RenderScript allocation (Element.U8_4) and stackBlur both read.
                ShapeBlurActivity.originalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                imageWidth = ShapeBlurActivity.originalBitmap.getWidth();
                imageHeight = ShapeBlurActivity.originalBitmap.getHeight();
                // Example: a 512 by 384 result gives a shorter side of 384 and a scaleFactor of
                // 0.375; when both sides are 1024 or more, the field is left unchanged.
                if (Math.min(imageWidth, imageHeight) < 1024) {
                    scaleFactor = Math.min(imageWidth, imageHeight) / 1024.0f;
                }

                // Radius 25 is the largest value ScriptIntrinsicBlur accepts, and it equals the
                // seek bar's top value of 24 plus 1.
                ShapeBlurActivity.blurredBitmap = blurBitmap(getApplicationContext(), ShapeBlurActivity.originalBitmap, 25);
                imageView.setImageBitmap(ShapeBlurActivity.blurredBitmap);
                // Empty ALPHA_8 mask the size of the image; composeResultBitmap later replaces it
                // with a mask that holds the drawn shape.
                imageView.maskBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ALPHA_8);
                imageView.shapeTouched = false;
                shapeAdapter.notifyDataSetChanged();
                imageView.resetShape();
                imageView.selectedShape = -1;
                imageView.invalidate();

            }
        });
    }

    /**
     * Camera result: the Intent is not read, and the image comes from photoUri, the file fixed
     * when this instance was created.
     */
    public final void loadImageFromCamera(Intent data) {
        RequestBuilder<Bitmap> request = Glide.with(this).asBitmap();
        request.load(photoUri);
        request.into(new SimpleTarget<Bitmap>(512, 512) {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {

                imageView.shapeCenter = new PointF(-5000, -5000);
                ShapeBlurActivity.originalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                imageWidth = ShapeBlurActivity.originalBitmap.getWidth();
                imageHeight = ShapeBlurActivity.originalBitmap.getHeight();
                if (Math.min(imageWidth, imageHeight) < 1024) {
                    scaleFactor = Math.min(imageWidth, imageHeight) / 1024.0f;
                }

                ShapeBlurActivity.blurredBitmap = blurBitmap(getApplicationContext(), ShapeBlurActivity.originalBitmap, 25);
                imageView.setImageBitmap(ShapeBlurActivity.blurredBitmap);
                imageView.maskBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ALPHA_8);
                imageView.shapeTouched = false;
                shapeAdapter.notifyDataSetChanged();
                imageView.resetShape();
                imageView.selectedShape = -1;
                imageView.invalidate();

            }
        });
    }

    /**
     * Loads the file named in the launching Intent's "path" extra; Glide calls onResourceReady on
     * the main thread, so the initial blur also runs there.
     */
    public void loadImage() {
        RequestBuilder<Bitmap> request = Glide.with(this).asBitmap();
        request.load(this.imagePath);
        request.into(new SimpleTarget<Bitmap>(512, 512) {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {

                ShapeBlurActivity.this.imageView.shapeCenter = new PointF((float) -5000, (float) -5000);
                ShapeBlurActivity.originalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                ShapeBlurActivity.imageWidth = ShapeBlurActivity.originalBitmap.getWidth();
                ShapeBlurActivity.imageHeight = ShapeBlurActivity.originalBitmap.getHeight();
                if (Math.min(ShapeBlurActivity.imageWidth, ShapeBlurActivity.imageHeight) < 1024) {
                    scaleFactor = ((float) Math.min(ShapeBlurActivity.imageWidth, ShapeBlurActivity.imageHeight)) / 1024.0f;
                }
                ShapeBlurActivity.blurredBitmap = ShapeBlurActivity.this.blurBitmap(ShapeBlurActivity.this.getApplicationContext(), ShapeBlurActivity.originalBitmap, 25);
                ShapeBlurActivity.this.imageView.setImageBitmap(ShapeBlurActivity.blurredBitmap);
                ShapeBlurActivity.this.imageView.maskBitmap = Bitmap.createBitmap(ShapeBlurActivity.imageWidth, ShapeBlurActivity.imageHeight, Bitmap.Config.ALPHA_8);
                ShapeBlurActivity.this.imageView.shapeTouched = false;
                ShapeBlurActivity.this.shapeAdapter.notifyDataSetChanged();
                ShapeBlurActivity.this.imageView.resetShape();
                ShapeBlurActivity.this.imageView.selectedShape = -1;
                ShapeBlurActivity.this.imageView.invalidate();
            }
        });
    }

    /**
     * Positive button of the save dialog: it dismisses the dialog first and then composes and
     * writes the image.
     */
    public class ConfirmClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.dismiss();
            ShapeBlurActivity.this.saveImage();
        }
    }

    public class CancelClickListener implements DialogInterface.OnClickListener {
        public final ShapeBlurActivity activity;

        public CancelClickListener(ShapeBlurActivity shapeBlurActivity) {
            this.activity = shapeBlurActivity;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.dismiss();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is handled here; any other item goes to the superclass.
        if (item.getItemId() != R.id.save) {
            return super.onOptionsItemSelected(item);
        }
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("CONFIRM!");
        dialog.setMessage("Do you want to save your current image?");
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
        dialog.setButton(-1, "Yes", new ConfirmClickListener());
        dialog.setButton(-2, "No", new CancelClickListener(this));
        dialog.show();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The static field is cleared only when it still holds this screen's own checkbox; if a
        // newer instance has already stored its checkbox there in onCreate, that reference is left
        // alone.
        super.onDestroy();
        // The static field would otherwise keep this finished screen and its views alive.
        if (borderCheckBox == findViewById(R.id.border)) borderCheckBox = null;
    }

    /**
     * Handles the blur bar: dragging only updates the radius and the label, and the re-blur waits
     * until the thumb is released.
     */
    public class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        public final ShapeBlurActivity activity;

        public BlurSeekBarListener(ShapeBlurActivity activity2) {
            this.activity = activity2;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress 0..24 becomes radius 1..25, which keeps it inside both blurBitmap paths:
            // stackBlur returns null below 1 and ScriptIntrinsicBlur takes at most 25. The label
            // shows the raw progress, one less than the radius.
            ShapeBlurActivity.this.imageView.blurRadius = progress + 1;
            this.activity.blurTextView.setText("" + progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // INVISIBLE on release, not GONE, so the label keeps its layout space while hidden.
            this.activity.blurView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            this.activity.blurView.setVisibility(View.INVISIBLE);
            // Each release starts a new BlurTask, which reads imageView.blurRadius when its
            // background work runs.
            new BlurTask(this.activity).execute(new String[0]);
        }
    }

    /**
     * Redraws the view when the border checkbox is toggled; composeResultBitmap reads the checkbox
     * state from the static field.
     */
    public class BorderClickListener implements View.OnClickListener {
        public final ShapeBlurActivity activity;

        public BorderClickListener(ShapeBlurActivity activity2) {
            this.activity = activity2;
        }

        @Override
        public void onClick(View view) {
            ShapeBlurActivity.this.imageView.invalidate();
        }
    }


    /**
     * Reverses in place by swapping index i with length-1-i across the first half; 25 entries take
     * 12 swaps and index 12 stays put, and arrays of length 0 or 1 are unchanged.
     */
    public void reverseArray(int[] values) {
        for (int i = 0; i < values.length / 2; i++) {
            int temp = values[i];
            values[i] = values[(values.length - i) - 1];
            values[(values.length - i) - 1] = temp;
        }
    }

    /**
     * Every slot is assigned before the reversal, so calling this again on the static tables gives
     * the same order instead of flipping it back.
     */
    public final void initShapeResources() {
        categoryIcons[0] = R.drawable.simple;
        categoryIcons[1] = R.drawable.complex;
        categorySelectedIcons[0] = R.drawable.simple_selected;
        categorySelectedIcons[1] = R.drawable.complex_selected;
        shapeDrawables[0] = R.drawable.simple1;
        shapeDrawables[1] = R.drawable.simple2;
        shapeDrawables[2] = R.drawable.simple3;
        shapeDrawables[3] = R.drawable.simple4;
        shapeDrawables[4] = R.drawable.simple5;
        shapeDrawables[5] = R.drawable.simple6;
        shapeDrawables[6] = R.drawable.simple7;
        shapeDrawables[7] = R.drawable.simple8;
        shapeDrawables[8] = R.drawable.simple9;
        shapeDrawables[9] = R.drawable.complex1;
        shapeDrawables[10] = R.drawable.complex2;
        shapeDrawables[11] = R.drawable.complex3;
        shapeDrawables[12] = R.drawable.complex4;
        shapeDrawables[13] = R.drawable.complex5;
        shapeDrawables[14] = R.drawable.complex6;
        shapeDrawables[15] = R.drawable.complex7;
        shapeDrawables[16] = R.drawable.complex8;
        shapeDrawables[17] = R.drawable.complex9;
        shapeDrawables[18] = R.drawable.complex10;
        shapeDrawables[19] = R.drawable.complex11;
        shapeDrawables[20] = R.drawable.complex12;
        shapeDrawables[21] = R.drawable.complex13;
        shapeDrawables[22] = R.drawable.complex14;
        shapeDrawables[23] = R.drawable.complex15;
        shapeDrawables[24] = R.drawable.complex16;
        shapeBorderDrawables[0] = R.drawable.a_1;
        shapeBorderDrawables[1] = R.drawable.a_3;
        shapeBorderDrawables[2] = R.drawable.a_4;
        shapeBorderDrawables[3] = R.drawable.a_2;
        shapeBorderDrawables[4] = R.drawable.a_5;
        shapeBorderDrawables[5] = R.drawable.a_6;
        shapeBorderDrawables[6] = R.drawable.a_7;
        shapeBorderDrawables[7] = R.drawable.a_9;
        shapeBorderDrawables[8] = R.drawable.a_22;
        shapeBorderDrawables[9] = R.drawable.a_11;
        shapeBorderDrawables[10] = R.drawable.a_8;
        shapeBorderDrawables[11] = R.drawable.a_25;
        shapeBorderDrawables[12] = R.drawable.a_10;
        shapeBorderDrawables[13] = R.drawable.a_14;
        shapeBorderDrawables[14] = R.drawable.a_12;
        shapeBorderDrawables[15] = R.drawable.a_13;
        shapeBorderDrawables[16] = R.drawable.a_15;
        shapeBorderDrawables[17] = R.drawable.a_17;
        shapeBorderDrawables[18] = R.drawable.a_24;
        shapeBorderDrawables[19] = R.drawable.a_16;
        shapeBorderDrawables[20] = R.drawable.a_18;
        shapeBorderDrawables[21] = R.drawable.a_19;
        shapeBorderDrawables[22] = R.drawable.a_20;
        shapeBorderDrawables[23] = R.drawable.a_23;
        shapeBorderDrawables[24] = R.drawable.a_21;
        shapeRawResources[0] = R.drawable.b1;
        shapeRawResources[1] = R.raw.b_3;
        shapeRawResources[2] = R.raw.b_4;
        shapeRawResources[3] = R.raw.b_2;
        shapeRawResources[4] = R.raw.b_5;
        shapeRawResources[5] = R.raw.b_6;
        shapeRawResources[6] = R.raw.b_7;
        shapeRawResources[7] = R.raw.b_9;
        shapeRawResources[8] = R.raw.b_22;
        shapeRawResources[9] = R.raw.b_11;
        shapeRawResources[10] = R.raw.b_8;
        shapeRawResources[11] = R.raw.b_25;
        shapeRawResources[12] = R.raw.b_10;
        shapeRawResources[13] = R.raw.b_14;
        shapeRawResources[14] = R.raw.b_12;
        shapeRawResources[15] = R.raw.b_13;
        shapeRawResources[16] = R.raw.b_15;
        shapeRawResources[17] = R.raw.b_17;
        shapeRawResources[18] = R.raw.b_24;
        shapeRawResources[19] = R.raw.b_16;
        shapeRawResources[20] = R.raw.b_18;
        shapeRawResources[21] = R.raw.b_19;
        shapeRawResources[22] = R.raw.b_20;
        shapeRawResources[23] = R.raw.b_23;
        shapeRawResources[24] = R.raw.b_21;
        // After reversal, index 0 holds the last assignment: shapeDrawables[0] becomes complex16
        // and shapeDrawables[24] becomes simple1. All five tables are reversed, so their indexes
        // stay aligned.
        reverseArray(shapeDrawables);
        reverseArray(shapeBorderDrawables);
        reverseArray(shapeRawResources);
        reverseArray(categoryIcons);
        reverseArray(categorySelectedIcons);
    }

    /**
     * Re-blurs the original at the view's current radius: onPreExecute shows the loader,
     * doInBackground writes the static blurredBitmap off the main thread, and onPostExecute
     * installs the result on the main thread.
     */
    public class BlurTask extends AsyncTask<String, Integer, String> {
        public final ShapeBlurActivity activity;

        public BlurTask(ShapeBlurActivity activity2) {
            this.activity = activity2;
        }

        @Override
        public String doInBackground(String... params) {
            return runBlur(params);
        }

        public String runBlur(String... params) {
            ShapeBlurActivity.blurredBitmap = ShapeBlurActivity.this.blurBitmap(this.activity.getApplicationContext(), ShapeBlurActivity.originalBitmap, ShapeBlurActivity.this.imageView.blurRadius);
            // The returned string carries no data; onPostExecute only passes it to the superclass.
            return "this string is passed to onPostExecute";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            ShapeBlurActivity.this.imageView.blurShader = new BitmapShader(ShapeBlurActivity.blurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // backgroundBlurred decides which image fills the view and which fills the shape: true
            // shows the blurred bitmap with the original inside the shape, false the reverse.
            if (ShapeBlurActivity.this.imageView.backgroundBlurred) {
                ShapeBlurActivity.this.imageView.maskPaint.setShader(ShapeBlurActivity.this.imageView.originalShader);
                ShapeBlurActivity.this.imageView.setImageBitmap(ShapeBlurActivity.blurredBitmap);
            } else {
                ShapeBlurActivity.this.imageView.maskPaint.setShader(ShapeBlurActivity.this.imageView.blurShader);
                ShapeBlurActivity.this.imageView.setImageBitmap(ShapeBlurActivity.originalBitmap);
            }
            ShapeBlurActivity.this.imageView.invalidate();
            // The loader shown in onPreExecute is hidden only after the new shader is
            // in place.
            this.activity.loaderView.setVisibility(View.GONE);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.activity.loaderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns a blurred bitmap the same size as the source. The RenderScript path blurs copies
     * made with Bitmap.createBitmap, and the fallback calls stackBlur at scale 1.0.
     */
    public Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        Bitmap input = Bitmap.createBitmap(bitmap);
        Bitmap output = Bitmap.createBitmap(input);
        // ScriptIntrinsicBlur needs API 17, older devices use the software blur
        if (Build.VERSION.SDK_INT < 17) {
            return stackBlur(bitmap, 1.0f, radius);
        }
        RenderScript renderScript = RenderScript.create(context);
        // U8_4 matches the ARGB_8888 layout of the bitmaps the loaders create.
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation inputAllocation = Allocation.createFromBitmap(renderScript, input);
        Allocation outputAllocation = Allocation.createFromBitmap(renderScript, output);
        // ScriptIntrinsicBlur requires a radius above 0 and at most 25; the callers in this class
        // pass values from 1 to 25.
        blurScript.setRadius((float) radius);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        // The pixels are copied from the allocation into output before the RenderScript context is
        // destroyed, because the allocations belong to that context.
        outputAllocation.copyTo(output);
        renderScript.destroy();
        return output;
    }

    /**
     * Software blur in two passes. The horizontal pass writes each pixel's red, green and blue
     * into separate arrays, and the vertical pass over those arrays writes the final colors back
     * into the pixel array. Each pass slides a window of 2*radius+1 samples weighted from 1 at the
     * edges to radius+1 at the center, and it updates running sums instead of re-adding the whole
     * window for every pixel.
     */
    public Bitmap stackBlur(Bitmap bitmap, float scale, int radius) {
        int scaledWidth = Math.round(((float) bitmap.getWidth()) * scale);
        int scaledHeight = Math.round(((float) bitmap.getHeight()) * scale);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
        // The pixels are read from and written into this mutable copy, so the input bitmap is not
        // changed.
        Bitmap blurred = scaledBitmap.copy(scaledBitmap.getConfig(), true);
        // A radius below 1 returns null, after the scaled bitmap and the copy have already been
        // made.
        if (radius < 1) {
            return null;
        }
        int width = blurred.getWidth();
        int height = blurred.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        blurred.getPixels(pixels, 0, width, 0, 0, width, height);
        int widthMax = width - 1;
        int heightMax = height - 1;
        // Example: radius 2 gives div 5 samples with weights 1, 2, 3, 2, 1, which sum to 9, the
        // square of divSum 3.
        int div = (radius + radius) + 1;
        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        int[] minPositions = new int[Math.max(width, height)];
        int divSum = (div + 1) >> 1;
        int divSumSquared = divSum * divSum;
        // dv turns a weighted sum into its average by table lookup; its length of
        // 256*divSumSquared covers the largest sum, for example 255*9 = 2295 < 2304 for radius 2.
        int[] dv = new int[divSumSquared * 256];
        for (int i = 0; i < dv.length; i++) {
            dv[i] = i / divSumSquared;
        }
        // Ring of div slots, each holding one sample's red, green and blue.
        int[][] stack = (int[][]) Array.newInstance(int.class, new int[]{div, 3});
        int r1 = radius + 1;
        int yi = 0;
        int yw = 0;
        // horizontal pass
        for (int y = 0; y < height; y++) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            // Fills the window for column 0. Offsets left of the image repeat pixel 0, and offsets
            // past the right edge repeat the last pixel. The center and left samples go into the
            // out-sums and the right samples into the in-sums.
            for (int i = -radius; i <= radius; i++) {
                int pixel = pixels[yi + Math.min(widthMax, Math.max(i, 0))];
                int[] stackEntry = stack[i + radius];
                stackEntry[0] = (pixel & 0xff0000) >> 16;
                stackEntry[1] = (pixel & 0xff00) >> 8;
                stackEntry[2] = pixel & 0xff;
                int weight = r1 - Math.abs(i);
                redSum += stackEntry[0] * weight;
                greenSum += stackEntry[1] * weight;
                blueSum += stackEntry[2] * weight;
                if (i > 0) {
                    redInSum += stackEntry[0];
                    greenInSum += stackEntry[1];
                    blueInSum += stackEntry[2];
                } else {
                    redOutSum += stackEntry[0];
                    greenOutSum += stackEntry[1];
                    blueOutSum += stackEntry[2];
                }
            }
            int stackPointer = radius;
            for (int x = 0; x < width; x++) {
                reds[yi] = dv[redSum];
                greens[yi] = dv[greenSum];
                blues[yi] = dv[blueSum];
                // For each step, the weighted sums lose the out-sum, and the oldest slot, at
                // (stackPointer - radius) mod div, leaves the out-sum and is refilled with the
                // pixel radius+1 to the right, clamped to the last column.
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                int[] stackEntry = stack[((stackPointer - radius) + div) % div];
                this.rowBuffer = stackEntry;
                redOutSum -= stackEntry[0];
                greenOutSum -= stackEntry[1];
                blueOutSum -= stackEntry[2];
                if (y == 0) {
                    // These clamped column offsets depend only on x, so they are computed on row 0
                    // and reused for every later row.
                    minPositions[x] = Math.min(x + radius + 1, widthMax);
                }
                int pixel = pixels[yw + minPositions[x]];
                stackEntry = this.rowBuffer;
                stackEntry[0] = (pixel & 0xff0000) >> 16;
                stackEntry[1] = (pixel & 0xff00) >> 8;
                stackEntry[2] = pixel & 0xff;
                redInSum += stackEntry[0];
                greenInSum += stackEntry[1];
                blueInSum += stackEntry[2];
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                // The slot now at stackPointer becomes the new center, so its values move from the
                // in-sums to the out-sums.
                stackPointer = (stackPointer + 1) % div;
                stackEntry = stack[stackPointer % div];
                this.rowBuffer = stackEntry;
                redOutSum += stackEntry[0];
                greenOutSum += stackEntry[1];
                blueOutSum += stackEntry[2];
                redInSum -= stackEntry[0];
                greenInSum -= stackEntry[1];
                blueInSum -= stackEntry[2];
                yi++;
            }
            yw += width;
        }
        // vertical pass, part of the running state is kept in the instance fields
        for (int x = 0; x < width; x++) {
            int i = -radius;
            this.blurSumB = 0;
            this.blurSumG = 0;
            this.blurSumR = 0;
            this.blurOutSumG = 0;
            this.blurOutSumA = 0;
            this.blurOutSumB = 0;
            this.blurOutSumR = 0;
            // yp starts radius rows above the top, and max(0, yp) repeats row 0 for those offsets.
            // yp stops advancing at the last row, so offsets below the image repeat that row.
            int yp = i * width;
            int blueInSum = 0;
            int redOutSum = 0;
            while (i <= radius) {
                int index = Math.max(0, yp) + x;
                int[] stackEntry = stack[i + radius];
                stackEntry[0] = reds[index];
                stackEntry[1] = greens[index];
                stackEntry[2] = blues[index];
                int weight = r1 - Math.abs(i);
                // The weighted sums rotate through three slots: after each step blurOutSumB holds
                // red, blurOutSumA green and blurOutSumG blue, so each line adds to the correct
                // channel. The in-sums end up in blurSumB (red), blurOutSumR (green) and
                // blueInSum, and the out-sums in redOutSum, blurSumR (green) and blurSumG (blue).
                int weightedRed = reds[index] * weight + this.blurOutSumB;
                this.blurOutSumB = greens[index] * weight + this.blurOutSumA;
                this.blurOutSumA = blues[index] * weight + this.blurOutSumG;
                if (i > 0) {
                    this.blurSumB += stackEntry[0];
                    this.blurOutSumR += stackEntry[1];
                    blueInSum += stackEntry[2];
                } else {
                    redOutSum += stackEntry[0];
                    this.blurSumR += stackEntry[1];
                    this.blurSumG += stackEntry[2];
                }
                if (i < heightMax) {
                    yp += width;
                }
                i++;
                // rotate the running sums back into red, green, blue order
                this.blurOutSumG = this.blurOutSumA;
                this.blurOutSumA = this.blurOutSumB;
                this.blurOutSumB = weightedRed;
            }
            // Reassigns roles for the walk down the column: redSum and greenSum become locals,
            // blurOutSumB holds the blue sum, blurOutSumG the pixel index starting at x,
            // blurOutSumA the row, blurSumR/G/B the red, green and blue out-sums, and blurOutSumR
            // the red in-sum.
            int greenSum = this.blurOutSumA;
            int redSum = this.blurOutSumB;
            this.blurOutSumB = this.blurOutSumG;
            this.blurOutSumG = x;
            int greenInSum = this.blurOutSumR;
            this.blurOutSumR = this.blurSumB;
            this.blurSumB = this.blurSumG;
            this.blurSumG = this.blurSumR;
            this.blurSumR = redOutSum;
            this.blurOutSumA = 0;
            int stackPointer = radius;
            while (true) {
                int y = this.blurOutSumA;
                if (y >= height) {
                    break;
                }
                int pixelIndex = this.blurOutSumG;
                // Keeps the pixel's own alpha and replaces red, green and blue with the averages
                // looked up in dv.
                int pixel = pixels[pixelIndex] & ~0xffffff | dv[redSum] << 16 | dv[greenSum] << 8;
                int blueSum = this.blurOutSumB;
                pixels[pixelIndex] = pixel | dv[blueSum];
                int redOut = this.blurSumR;
                int nextRedSum = redSum - redOut;
                int greenOut = this.blurSumG;
                int nextGreenSum = greenSum - greenOut;
                int blueOut = this.blurSumB;
                this.blurOutSumB = blueSum - blueOut;
                int[] stackEntry = stack[((stackPointer - radius) + div) % div];
                this.blurSumR = redOut - stackEntry[0];
                this.blurSumG = greenOut - stackEntry[1];
                this.blurSumB = blueOut - stackEntry[2];
                if (x == 0) {
                    // Row offsets for the sample radius+1 below, clamped to the last row, are
                    // filled while column 0 is processed and reused for the other columns; the
                    // array can be reused because the horizontal pass no longer needs it.
                    minPositions[y] = Math.min(y + r1, heightMax) * width;
                }
                int row = this.blurOutSumA;
                int index = minPositions[row] + x;
                stackEntry[0] = reds[index];
                stackEntry[1] = greens[index];
                stackEntry[2] = blues[index];
                int redInSum = this.blurOutSumR + stackEntry[0];
                this.blurOutSumR = redInSum;
                int nextGreenInSum = greenInSum + stackEntry[1];
                int nextBlueInSum = blueInSum + stackEntry[2];
                redSum = nextRedSum + redInSum;
                greenSum = nextGreenSum + nextGreenInSum;
                this.blurOutSumB += nextBlueInSum;
                stackPointer++;
                stackPointer %= div;
                int[] nextEntry = stack[stackPointer];
                this.blurSumR += nextEntry[0];
                this.blurSumG += nextEntry[1];
                this.blurSumB += nextEntry[2];
                this.blurOutSumR = redInSum - nextEntry[0];
                greenInSum = nextGreenInSum - nextEntry[1];
                blueInSum = nextBlueInSum - nextEntry[2];
                // Moves the pixel index down one row and advances the row counter, which ends the
                // loop at height.
                this.blurOutSumG += width;
                this.blurOutSumA = row + 1;
            }
        }
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result code leaves the current image in place.
        if (resultCode == -1) {
            if (requestCode == this.requestGallery) {
                loadImageFromGallery(data);
            } else if (requestCode == this.requestCamera) {
                loadImageFromCamera(data);
            }
        }
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Builds the full-size result on a copy of the view's background bitmap. The shape is drawn
     * into a fresh alpha mask the size of the image, and the mask is painted through maskPaint,
     * whose shader, set by BlurTask, supplies the other bitmap inside the shape; the border is
     * added when checked.
     */
    public Bitmap composeResultBitmap(Context context) {
        Bitmap copy = (this.imageView.backgroundBlurred ? blurredBitmap : originalBitmap).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(copy);
        this.imageView.maskBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ALPHA_8);
        Canvas maskCanvas = new Canvas(this.imageView.maskBitmap);
        Matrix matrix = new Matrix();
        float longSide;
        int viewSize;
        // The image's longer side is matched to the screen width for landscape images and to the
        // view's height otherwise. Example: a 512 by 384 image on a 1080-pixel-wide screen gives a
        // scale of 512/1080, about 0.474.
        if (imageWidth > imageHeight) {
            longSide = imageWidth;
            viewSize = screenWidth;
        } else {
            longSide = imageHeight;
            viewSize = this.imageView.getHeight();
        }
        // factor from view coordinates to image coordinates
        float scale = longSide / viewSize;
        matrix.setScale(scale, scale);
        TouchImageView touchImageView = this.imageView;
        // The shape is scaled, rotated about its own scaled center, then moved so that center
        // lands on the shape center. matrixValues[2] and [5] are the view matrix's translation and
        // [0] and [4] its scale, so (center - translate) / scale gives image pixels.
        matrix.postRotate(touchImageView.shapeRotation, (((float) touchImageView.shapeSize) * scale) / 2.0f, (((float) touchImageView.shapeSize) * scale) / 2.0f);
        matrix.postTranslate(((touchImageView.shapeCenter.x - touchImageView.matrixValues[2]) / touchImageView.matrixValues[0]) - ((((float) touchImageView.shapeSize) * scale) / 2.0f), ((touchImageView.shapeCenter.y - touchImageView.matrixValues[5]) / touchImageView.matrixValues[4]) - ((((float) touchImageView.shapeSize) * scale) / 2.0f));
        // The shape is drawn with no paint into the ALPHA_8 mask, so only its alpha is kept;
        // drawing the mask with maskPaint then fills that area from the paint's shader.
        maskCanvas.drawBitmap(touchImageView.shapeBitmap, matrix, null);
        canvas.drawBitmap(touchImageView.maskBitmap, 0.0f, 0.0f, touchImageView.maskPaint);
        if (borderCheckBox.isChecked()) {
            // Only when the static checkbox is checked: the border is rendered at the scaled shape
            // size and placed by translation alone at the same top-left as the mask.
            touchImageView.borderBitmap = touchImageView.createBorderBitmap(context, touchImageView.borderSource, (int) (((float) touchImageView.shapeSize) * scale));
            Matrix borderMatrix = new Matrix();
            borderMatrix.postTranslate(((touchImageView.shapeCenter.x - touchImageView.matrixValues[2]) / touchImageView.matrixValues[0]) - ((((float) touchImageView.shapeSize) * scale) / 2.0f), ((touchImageView.shapeCenter.y - touchImageView.matrixValues[5]) / touchImageView.matrixValues[4]) - ((scale * ((float) touchImageView.shapeSize)) / 2.0f));
            canvas.drawBitmap(touchImageView.borderBitmap, borderMatrix, null);
        }
        return copy;
    }

    /**
     * Writes the composed image as a quality-100 JPEG in saveDirectory, named with a timestamp to
     * the second; two saves in the same second share a name, and the later one replaces the
     * earlier file.
     */
    public void saveImage() {
        new File(this.saveDirectory).mkdirs();
        this.savedImagePath = this.saveDirectory + "/Image-" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        File file = new File(this.savedImagePath);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            composeResultBitmap(this).compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            this.imageView.destroyDrawingCache();
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Can't save the picture", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // Runs after both success and failure so the stream is always closed; an error on
            // close is ignored.
            if (fileOutputStream != null) try { fileOutputStream.close(); } catch (IOException ignored) { }
        }
        // Navigation and media scanning happen only when the file was written. finish() keeps Back
        // from returning to this editor.
        if (file.exists()) {
            MediaScanListener mediaScanListener = new MediaScanListener(this.savedImagePath);
            MediaScannerConnection mediaScannerConnection = new MediaScannerConnection(this, mediaScanListener);
            mediaScanListener.setConnection(mediaScannerConnection);
            mediaScannerConnection.connect();
            Intent intent = new Intent(this, SaveActivity.class);
            intent.putExtra("path", this.savedImagePath);
            intent.putExtra("activity", "Effect");
            startActivity(intent);
            finish();
        }
    }
}
