/*
 * Shows the image named by the "imageuri" extra in a crop view where the user marks a region, then
 * asks whether to feather the edge, crops it, and returns the crop's file path to the caller.
 * onCreate calls initViews, which records the screen size in static fields, styles the toolbar,
 * calls initImage and builds the feather dialog. initImage tries to load the image synchronously
 * from MediaStore into a scaled CropView and also starts a Glide load, whose callback stores the
 * full bitmap and adds a CropView only if none with a bitmap exists yet. Cut opens the dialog only
 * when points are selected. Each dialog listener crops, keeps a half-screen-width square copy in
 * AppData.cutBitmap, and finishes with RESULT_OK and a "path" extra.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ralnetix.photoeditor.photoeditorpro.R;
import com.ralnetix.photoeditor.photoeditorpro.view.SomeView;

import java.io.File;
import java.io.IOException;

import com.bumptech.glide.Glide;
import unnamed.CropView;
import com.bumptech.glide.RequestBuilder;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.BaseActivity;
import unnamed.AppData;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CutPasteActivity extends BaseActivity {
    /**
     * Unscaled bitmap from the most recent Glide load; static, so it outlives this instance and is
     * shared with any other code that reads it.
     */
    public static Bitmap fullBitmap;
    /**
     * Screen size in pixels, set in initViews before initImage runs, because both image loads and
     * the dialog listeners scale against it.
     */
    public static int screenHeight;
    public static int screenWidth;
    public Bitmap currentBitmap;

    public Bitmap resizedBitmap;
    public File tempFile;
    public RelativeLayout cropViewLayout;
    public Uri imageUri;

    public CropView cropView;
    public AlertDialog.Builder dialogBuilder;
    public ImageView drawingImage;
    public RelativeLayout cropContainer;
    public LinearLayout cut;
    public LinearLayout reset;

    public SomeView cropImageView;
    public Toolbar toolbar;

    /**
     * Static accessors that the anonymous callbacks and inner listener classes use to reach this
     * activity's fields.
     */
    static public CropView getCropView(CutPasteActivity cutPasteActivity) {
        return cutPasteActivity.cropView;
    }

    static public CropView setCropView(CutPasteActivity cutPasteActivity, CropView cropView) {
        cutPasteActivity.cropView = cropView;
        return cropView;
    }

    static public Uri getImageUri(CutPasteActivity cutPasteActivity) {
        return cutPasteActivity.imageUri;
    }

    static public RelativeLayout getCropContainer(CutPasteActivity cutPasteActivity) {
        return cutPasteActivity.cropContainer;
    }

    /**
     * Order matters: the screen size must be read before initImage scales against it, and
     * cut/reset/cropContainer must be bound before initImage attaches listeners and adds the crop
     * view.
     */
    public void initViews() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // Uri.parse throws on a null string, so the caller must supply the "imageuri" extra.
        imageUri = Uri.parse(getIntent().getStringExtra("imageuri"));
        getIntent().getIntExtra("position", 0);
        cropViewLayout = (RelativeLayout) findViewById(R.id.lout_croview);
        cropImageView = (SomeView) findViewById(R.id.ivImg);
        cropImageView.getCrop();

        toolbar = (Toolbar) findViewById(R.id.cut_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Finds the toolbar's title TextView by comparing each child's text with getTitle(),
        // styles the first match, and stops; the font is loaded again for every TextView child
        // visited.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {

                TextView textView = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(), "textfont/" + getString(R.string.proximanovasoftsemibold)); //load your font;
                if (textView.getText().equals(getTitle())) {

                    textView.setTypeface(titleFont);
                    textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    textView.setTextSize(18f);
                    break;
                }
            }
        }


        // The title is changed after the styling above, so the new text keeps the font, colour and
        // size already applied to that TextView.
        getSupportActionBar().setTitle("Cut");

        cropContainer = (RelativeLayout) findViewById(R.id.crop);
        cut = (LinearLayout) findViewById(R.id.cut);
        reset = (LinearLayout) findViewById(R.id.reset);
        initImage();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogBuilder = new AlertDialog.Builder(this);
        } else {
            dialogBuilder = new AlertDialog.Builder(this);
        }
        dialogBuilder.setTitle("Feather");
        dialogBuilder.setMessage("Do you want to apply feather effect");
        // "Yes" crops with feathering through FeatherConfirmListener; "No" crops without it
        // through FeatherDeclineListener.
        dialogBuilder.setPositiveButton("Yes", new FeatherConfirmListener(this));
        dialogBuilder.setNegativeButton("No", new FeatherDeclineListener(this));
        featherDialog = dialogBuilder.create();
    }
    /**
     * Called from initViews and again after request codes 111 and 222, so each call can add
     * another CropView to cropContainer and replaces the cut and reset click listeners.
     */
    public void initImage() {
        cropViewLayout.setVisibility(View.GONE);
        drawingImage = (ImageView) findViewById(R.id.drawing);

        System.gc();
        try {
            Bitmap bitmap = null;
            try {
                // If this load fails, bitmap stays null, the scaling below throws, and the outer
                // catch skips adding a CropView here.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            } catch (Exception e) {
                Log.e("error in::::", "bitmap creation from uri");
                e.printStackTrace();
            }
            // The crop view is the full screen width and the screen height minus a 4.5th of it;
            // for a 1080x1920 screen that is 1080 by (int)(1920 - 426.67) = 1493.
            bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, (int) (((double) screenHeight) - (((double) screenHeight) / 4.5d)), true);
            cropView = new CropView(this);
            cropView.setBitmap(bitmap);
            // The crop view fills the container.
            cropContainer.addView(cropView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        } catch (Exception e2) {
            // the crop view is created once the image has been loaded below
        }
        Log.d("TAG", "initImg: " + imageUri);

        // Memory and disk caches are both skipped, so every call decodes the image from the URI
        // again.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.load(imageUri);
        requestBuilder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                System.gc();
                fullBitmap = bitmap;
                // The SomeView receives the full bitmap but is then hidden; cropping runs through
                // the CropView.
                cropImageView.reset();
                cropImageView.setImage(bitmap, getImageUri(CutPasteActivity.this));
                cropImageView.setVisibility(View.GONE);
                currentBitmap = bitmap;
                // Creates the CropView here only if the synchronous MediaStore path did not
                // already give one a bitmap, so a successful first load is not duplicated.
                if (getCropView(CutPasteActivity.this) == null || getCropView(CutPasteActivity.this).getBitmap() == null) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, (int) (((double) screenHeight) - (((double) screenHeight) / 4.5d)), true);
                    setCropView(CutPasteActivity.this, new CropView(CutPasteActivity.this));
                    getCropView(CutPasteActivity.this).setBitmap(bitmap);
                    getCropContainer(CutPasteActivity.this).addView(getCropView(CutPasteActivity.this), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                }
            }
        });
        cut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no points selected the user gets a toast and the dialog stays closed, so
                // cropBitmap is never called on an empty selection.
                if (getCropView(CutPasteActivity.this).getPoints().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please select area to crop", Toast.LENGTH_LONG).show();
                } else {
                    featherDialog.show();
                }
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getCropView(CutPasteActivity.this).resetCrop();
            }
        });
    }
    /**
     * Only RESULT_OK is handled; other result codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            String str = "path";
            // Request 111 searches the external storage root for a file named temp.jpg; if none
            // exists, tempFile remains the root directory itself.
            if (requestCode == 111) {
                tempFile = new File(Environment.getExternalStorageDirectory().toString());
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(tempFile.getAbsolutePath());
                Log.e(str, sb.toString());
                File[] listFiles = tempFile.listFiles();
                File file;
                int length = listFiles.length;
                int i = 0;
                while (i < length) {
                    file = listFiles[i];
                    if (file.getName().equals("temp.jpg")) {
                        tempFile = file;
                        break;
                    }
                    i++;
                }
                int rotation = 0;
                try {
                    try {
                        // Maps the EXIF orientation tag to degrees; any other value, or an
                        // IOException while reading it, leaves rotation at 0.
                        switch (new ExifInterface(tempFile.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                rotation = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                rotation = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                rotation = 270;
                                break;
                            default:
                                rotation = 0;
                                break;
                        }
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                    resizedBitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
                    double height = (double) resizedBitmap.getHeight();
                    double width = (double) resizedBitmap.getWidth();
                    // Scales to a fixed width of 500 while keeping the aspect ratio; a 2000x1500
                    // image gives d = 0.25 and a 500x375 result.
                    double d = (double) (500 / width);
                    resizedBitmap = Bitmap.createScaledBitmap(resizedBitmap, 500, (int) (height * d), true);
                    new Matrix().postRotate(rotation);
                    Uri fromFile = Uri.fromFile(tempFile);
                    // Asks the media scanner to index the file so it appears in the gallery.
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fromFile));
                    initImage();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            else if (requestCode == 222) {

                data.getData();
                try {
                    Glide.with(this).load(tempFile).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            initImage();
                        }
                    });
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
            else if (requestCode == 2) {
                if (data == null) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }

    /**
     * Built once in initViews, shown by the cut button, and dismissed by either listener.
     */
    public AlertDialog featherDialog;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutpaste);
        initViews();
    }


    /**
     * Crops without feathering; if cropBitmap returns null the activity stays open and only the
     * dialog closes.
     */
    public class FeatherDeclineListener implements DialogInterface.OnClickListener {
        public final CutPasteActivity activity;

        public FeatherDeclineListener(CutPasteActivity cutPasteActivity) {
            this.activity = cutPasteActivity;
        }

        public void onClick(DialogInterface dialogInterface, int i) {
            getCropView(activity).setFeather(false);
            activity.currentBitmap = getCropView(activity).cropBitmap();
            if (activity.currentBitmap != null) {
                // Reloads the saved crop from its file path and scales it to a square half the
                // screen width, for example 540x540 on a 1080-pixel-wide screen.
                AppData.cutBitmap = BitmapFactory.decodeFile(getCropView(activity).getUrl());
                AppData.cutBitmap = Bitmap.createScaledBitmap(AppData.cutBitmap, screenWidth / 2, (screenWidth / 2), true);
                Intent intent = new Intent();
                intent.putExtra("path", getCropView(activity).getUrl());
                setResult(RESULT_OK, intent);
                activity.finish();
            }
            activity.featherDialog.dismiss();
        }
    }

    public class FeatherConfirmListener implements DialogInterface.OnClickListener {
        public final CutPasteActivity activity;

        public FeatherConfirmListener(CutPasteActivity activity) {
            this.activity = activity;
        }

        /**
         * Crops with feathering; if decoding or scaling the saved file throws, the unscaled crop
         * itself is stored in AppData.cutBitmap.
         */
        public void onClick(DialogInterface dialogInterface, int i) {
            getCropView(activity).setFeather(true);
            this.activity.currentBitmap = getCropView(activity).cropBitmap();
            if (this.activity.currentBitmap != null) {
                try {
                    AppData.cutBitmap = BitmapFactory.decodeFile(getCropView(activity).getUrl());
                    AppData.cutBitmap = Bitmap.createScaledBitmap(AppData.cutBitmap, screenWidth / 2, (screenWidth / 2), true);
                } catch (Exception ex) {
                    AppData.cutBitmap = activity.currentBitmap;
                }
                Intent intent = new Intent();
                intent.putExtra("path", getCropView(activity).getUrl());
                setResult(RESULT_OK, intent);
                activity.finish();
            }
            activity.featherDialog.dismiss();
        }
    }

    /**
     * No menu is inflated, so the toolbar shows no items; the navigation button is handled by the
     * toolbar listener in initViews.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return true;
    }

    public interface CropCallback {
    }
}
