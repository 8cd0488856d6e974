/*
 * Shows the editor's shared source bitmap in a WarpView, where the user switches between four warp
 * modes. Holding the compare area shows the untouched image instead. Saving captures the WarpView
 * and a logo layout from their drawing caches, draws the logo at the bottom right, and writes a
 * PNG to the app cache on a worker thread before finishing with RESULT_OK. Back finishes with
 * RESULT_CANCELED. PhotoEditorActivity.sourceBitmap must be set before this activity starts,
 * because onCreate reads its size at once.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ralnetix.photoeditor.photoeditorpro.R;
import com.ralnetix.photoeditor.photoeditorpro.strech.WarpView;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.BaseActivity;
import androidx.core.content.ContextCompat;

public class StrechActivity extends BaseActivity implements View.OnClickListener {

    public WarpView warpView;
    public ImageView imageView;
    /**
     * The four mode buttons in pull, move, push, erase order. highlightMode matches them by view
     * id, so the order only matters for filling the array.
     */
    public View[] modeViews = new View[4];
    public RelativeLayout canvasLayout;
    public LinearLayout logoLayout;
    public LinearLayout compareLayout;
    public ImageView insideImage;
    public ImageView outsideImage;
    /**
     * Path of the written PNG, set on the save thread just before writing.
     */
    public String saved;
    public Toolbar strchToolbar;
    /**
     * While a finger is down on the compare area, the plain ImageView replaces the WarpView, and
     * lifting restores it. Returning true keeps the gesture, so ACTION_UP reaches this listener.
     */
    public class WarpTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    warpView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_UP:

                    warpView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    break;

            }
            return true;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strech);

        strchToolbar = findViewById(R.id.strech_toolbar);
        setSupportActionBar(strchToolbar);

        // Finds the toolbar's title TextView by comparing its text with the activity title and
        // styles it; the loop stops at the first match.
        for (int i = 0; i < strchToolbar.getChildCount(); i++) {

            View view = strchToolbar.getChildAt(i);

            if (view instanceof TextView) {
                final TextView tv = (TextView) view;
                AssetManager am = getAssets();
                Typeface typeface = Typeface.createFromAsset(am, "textfont/" + getString(R.string
                        .proximanovasoftsemibold));
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(typeface);
                    tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    tv.setTextSize(18);

                    break;
                }

            }
        }
        // getSupportActionBar returns the toolbar set just above, so these calls act on
        // strchToolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true); // show or hide the default home button
        getSupportActionBar().setTitle("Strech");

        imageView = (ImageView) findViewById(R.id.image1);
        canvasLayout = (RelativeLayout) findViewById(R.id.lay_reltv);
        warpView = (WarpView) findViewById(R.id.signature_canvas);
        Bitmap bitmap = PhotoEditorActivity.sourceBitmap;
        int width = bitmap.getWidth();
        // The canvas layout takes the bitmap's pixel size; for example, a 1080x1440 bitmap gives a
        // layout 1080 pixels wide and 1440 high. The posted runnable later sets the same bitmap
        // again on both views, on the UI thread.
        canvasLayout.getLayoutParams().height = bitmap.getHeight();
        canvasLayout.getLayoutParams().width = width;
        canvasLayout.post(new WarpBitmapRunnable());

        logoLayout = (LinearLayout) findViewById(R.id.logo_ll);

        compareLayout = (LinearLayout) findViewById(R.id.compare);
        insideImage = (ImageView) findViewById(R.id.img_inside);
        insideImage = (ImageView) findViewById(R.id.img_inside);
        outsideImage = (ImageView) findViewById(R.id.img_outside);
        outsideImage = (ImageView) findViewById(R.id.img_outside);
        ((LinearLayout) findViewById(R.id.lay_pull)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.lay_push)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.lay_erase)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.lay_move)).setOnClickListener(this);
        imageView.setImageBitmap(PhotoEditorActivity.sourceBitmap);
        warpView.setWarpBitmap(PhotoEditorActivity.sourceBitmap);
        // Mode 2 is what the move button selects, matching highlightMode(R.id.lay_move) below.
        warpView.setMode(2);

        compareLayout.setOnTouchListener(new WarpTouchListener());




        modeViews[0] = findViewById(R.id.lay_pull);
        modeViews[1] = findViewById(R.id.lay_move);
        modeViews[2] = findViewById(R.id.lay_push);
        modeViews[3] = findViewById(R.id.lay_erase);

        highlightMode(R.id.lay_move);

        strchToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();


    }

    /**
     * Gives the button with the matching id the stretch color and makes every other one
     * transparent; an id that matches none clears all four.
     */
    public void highlightMode(int id) {
        for (int i = 0; i < modeViews.length; i++) {
            if (modeViews[i].getId() == id) {
                modeViews[i].setBackgroundColor(getResources().getColor(R.color.strech_color));
            } else {
                modeViews[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_pull:
            case R.id.save:
                highlightMode(R.id.lay_pull);
                warpView.setMode(0);
                break;
            case R.id.lay_push:
                highlightMode(R.id.lay_push);

                warpView.setMode(1);
                break;
            case R.id.lay_erase:
                highlightMode(R.id.lay_erase);

                warpView.setMode(3);
                break;
            case R.id.lay_move:
                highlightMode(R.id.lay_move);

                warpView.setMode(2);
                break;

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_strech, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {


            case R.id.restore:
                warpView.reset();
                return true;

            case R.id.save:
                saveImage();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both captures and the merge run on the calling thread before the worker starts. Only the
     * file write, the dialog dismissal and the result happen on the worker.
     */
    public final void saveImage() {

        // The WarpView's current drawing is read from its drawing cache, which is enabled only
        // around the capture.
        warpView.setDrawingCacheEnabled(true);
        Bitmap warpBitmap = Bitmap.createBitmap(warpView.getDrawingCache());
        warpView.setDrawingCacheEnabled(false);


        logoLayout.setVisibility(View.GONE);
        logoLayout.setDrawingCacheEnabled(true);
        Bitmap logoBitmap = Bitmap.createBitmap(logoLayout.getDrawingCache());
        logoLayout.setDrawingCacheEnabled(false);
        logoLayout.setVisibility(View.GONE);

        final Bitmap mergedBitmap = mergeBitmaps(warpBitmap, logoBitmap);
        final ProgressDialog progressDialog = ProgressDialog.show(StrechActivity.this, "",
                getString(R.string.saving_image), true);
        // Not cancelable, so the dialog stays until the worker dismisses it after writing.
        progressDialog.setCancelable(false);
        new Thread(new Runnable() {
            public void run() {
                try {

                    // Cache directory that receives the saved image
                    File cacheDirectory = new File(getCacheDir().getPath());

                    File imageFile;
                    // Writes only when the cache folder exists or can be created.
                    boolean isDirectoryCreated = cacheDirectory.exists();
                    if (!isDirectoryCreated)
                        isDirectoryCreated = cacheDirectory.mkdirs();
                    if (isDirectoryCreated) {
                        // A fixed name, so each save replaces the previous image.png in the cache
                        // folder.
                        saved = cacheDirectory.getPath() + File.separator
                                + "image.png";


                        imageFile = new File(saved);

                        try {
                            if (!imageFile.exists()) {
                                imageFile.createNewFile();
                            }
                            FileOutputStream outputStream = new FileOutputStream(imageFile);
                            // PNG is lossless, so the quality value 100 is ignored by compress.
                            mergedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                            outputStream.flush();
                            outputStream.close();
                            // Asks the media scanner to index the written file.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                    .fromFile(imageFile)));

                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent = new Intent();

                            setResult(RESULT_CANCELED, intent);
                            finish();

                        }

                        // The worker waits one second, then dismisses the dialog and finishes with
                        // RESULT_OK.
                        Thread.sleep(1000);
                        progressDialog.dismiss();
                        Intent intent = new Intent();

                        setResult(RESULT_OK, intent);
                        finish();


                    } else {
                        Toast.makeText(getApplicationContext(),
                                "Can't create directory to save image.",
                                Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {
                }
            }
        }).start();
        progressDialog.setOnDismissListener(new SaveDismissListener());
    }

    /**
     * Returns a new bitmap with bgImage's size and config, with bgImage drawn at the origin and
     * the logo over its bottom-right corner. A logo wider than the background is scaled to the
     * background's width; otherwise, a logo taller than it is scaled to its height. Either way the
     * aspect ratio is kept.
     */
    public final Bitmap mergeBitmaps(Bitmap bgImage, Bitmap logoImage) {
        Bitmap mergedBitmap = Bitmap.createBitmap(bgImage.getWidth(), bgImage.getHeight(), bgImage
                .getConfig());
        int bgWidth = bgImage.getWidth();
        int bgHeight = bgImage.getHeight();
        int imgWidth = logoImage.getWidth();
        int imgHeight = logoImage.getHeight();

        // Two inverse ratios, one for each scaling branch; a 1200x300 logo gives ratio 4.0 and
        // ratio_h 0.25.
        float ratio = (float) imgWidth / imgHeight;
        float ratio_h = (float) imgHeight / imgWidth;

        // Only the first oversize side is scaled; for example, a 1200x300 logo on a 1000x800
        // background becomes 1000x250.
        if (imgWidth > bgWidth) {
            imgWidth = bgWidth;
            imgHeight = (int) (imgWidth * ratio_h);
            logoImage = Bitmap.createScaledBitmap(logoImage, imgWidth, imgHeight, false);
        } else if (imgHeight > bgHeight) {
            imgHeight = bgHeight;
            imgWidth = (int) (imgHeight * ratio);
            logoImage = Bitmap.createScaledBitmap(logoImage, imgWidth, imgHeight, false);
        }

        // Logo goes to the bottom right corner with a 10px margin
        float topMargin = bgHeight - imgHeight - 10;
        // With that 1000x250 logo on 1000x800, top is 800-250-10 = 540 and left is 1000-1000-10 =
        // -10.
        float leftMargin = bgWidth - imgWidth - 10;

        Canvas canvas = new Canvas(mergedBitmap);
        canvas.drawBitmap(bgImage, 0f, 0f, null);
        canvas.drawBitmap(logoImage, leftMargin, topMargin, null);
        return mergedBitmap;
    }

    /**
     * Sets the source bitmap on both views again once the posted call runs on the UI thread.
     */
    public class WarpBitmapRunnable implements Runnable {

        @Override
        public void run() {
            Log.d("TAG", "run: " + PhotoEditorActivity.sourceBitmap);
            imageView.setImageBitmap(PhotoEditorActivity.sourceBitmap);
            warpView.setWarpBitmap(PhotoEditorActivity.sourceBitmap);
        }
    }

    /**
     * Attached to the save dialog; dismissing the dialog triggers nothing further.
     */
    public class SaveDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(final DialogInterface dialog) {
        }
    }
}
