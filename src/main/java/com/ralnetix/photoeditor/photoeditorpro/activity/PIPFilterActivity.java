/*
 * Builds a two-layer picture-in-picture editor from the image whose path comes in the "path"
 * extra. The full image is decoded into movImageView, which gets an ImageTouchListener. A blurred,
 * scaled copy with a mask shape cut out goes into imageView, and a frame drawable goes into
 * frameImageView; both the mask and the frame are picked by the "position" extra. Tabs point a
 * horizontal RecyclerView's FrameAdapter at either layer. Save hands both layers back through
 * static fields and finishes with RESULT_OK, and onActivityResult handles the results of launched
 * screens and of UCrop.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnetix.photoeditor.photoeditorpro.R;
import com.tuyenmonkey.mkloader.MKLoader;

import it.chengdazhi.styleimageview.StyleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import unnamed.FrameAdapter;
import androidx.core.content.ContextCompat;
import unnamed.ImageTouchListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import unnamed.BaseActivity;
import com.yalantis.ucrop.UCrop;
import unnamed.TempData;
import unnamed.BlurUtils;

public class PIPFilterActivity extends BaseActivity {
    /**
     * Set only when the save item is chosen, from movImageView and imageView. Being static, they
     * outlive this activity, and nothing in this class clears them.
     */
    public static Bitmap resultFrameBitmap = null;
    public static Bitmap resultImageBitmap = null;
    /**
     * maskBitmap and sourceBitmap are scratch bitmaps for applyFrame, which recycles and nulls
     * both before it returns. pickedBitmap holds the result for request code 111 and is recycled
     * in onDestroy.
     */
    public Bitmap maskBitmap, pickedBitmap, sourceBitmap;
    public File tempFile;
    public ImageView frameImageView;
    public LinearLayoutManager layoutManager;
    public LinearLayout moduleLayout, foregroundLayout, backgroundLayout;
    public TextView moduleLabel, foregroundLabel, backgroundLabel;
    public MKLoader progressLoader;
    public Bitmap resultBitmap;
    public Bitmap blurBitmap;
    public StyleImageView imageView, movImageView;
    public Toolbar toolbar;
    /**
     * Passed to BlurUtils.blur when the background layer is built.
     */
    public int blurRadius = 25;
    /**
     * Rebuilt as a new list by fillIndexList on every tab click and handed to each new
     * FrameAdapter.
     */
    public List<Integer> indexList;
    public AdView adView;
    public FrameLayout adBar;
    public String imagePath;
    public RecyclerView gridFrame;
    public String outputFileName;
    /**
     * Read from the "position" extra, defaulting to 0, and used as the index into both
     * PIPActivity.maskIds and PIPActivity.frameIds, so it must be in range for both arrays.
     */
    public int position = 0;

    /**
     * The anonymous listeners and runnables below read the fields through these static accessors.
     */
    public static String getImagePath(PIPFilterActivity activity) {
        return activity.imagePath;
    }

    public static List getIndexList(PIPFilterActivity activity) {
        return activity.indexList;
    }

    /**
     * initViews hides the ad container before calling this. It stays hidden until onAdLoaded sends
     * message 121 to a handler bound to the calling thread's looper, so an empty bar never takes
     * space when no ad arrives.
     */
    public void setupAdBanner(FrameLayout frameLayout) {
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // 121 is only a private code shared with the sendEmptyMessage call in onAdLoaded.
                if (message.what == 121) {
                    PIPFilterActivity.this.adBar.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        this.adView = new AdView(this);
        this.adView.setAdUnitId(getResources().getString(R.string.banner_id));
        this.adView.setAdSize(AdSize.BANNER);
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                handler.sendEmptyMessage(121);
            }
        });
        frameLayout.addView(this.adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        this.adView.loadAd(new AdRequest.Builder().build());
        System.out.println("admob called");
    }

    /**
     * Has to run after the three tab layouts and labels are found, which the delayed runnable in
     * initViews does just before calling this; earlier, those fields are null. Each tab gives the
     * white drawable to its own label and the plain drawable to the other two, then rebuilds
     * indexList.
     */
    public void bindClickListeners() {
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PIPFilterActivity.this.finish();
            }
        });
        // The module tab only restyles the labels and rebuilds the list; it keeps the current
        // adapter and text colors.
        this.moduleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PIPFilterActivity.this.resetSelection();
                PIPFilterActivity.this.moduleLabel.setBackgroundResource(R.drawable.drawable_pip_filter_white);
                PIPFilterActivity.this.foregroundLabel.setBackgroundResource(R.drawable.drawable_pip_filter);
                PIPFilterActivity.this.backgroundLabel.setBackgroundResource(R.drawable.drawable_pip_filter);
                PIPFilterActivity.this.fillIndexList();
            }
        });
        this.foregroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PIPFilterActivity.this.resetSelection();
                PIPFilterActivity.this.moduleLabel.setBackgroundResource(R.drawable.drawable_pip_filter);
                PIPFilterActivity.this.foregroundLabel.setBackgroundResource(R.drawable.drawable_pip_filter_white);
                PIPFilterActivity.this.backgroundLabel.setBackgroundResource(R.drawable.drawable_pip_filter);
                PIPFilterActivity.this.fillIndexList();
                // The selected tab gets the white background with black text, the other tab white text.
                PIPFilterActivity.this.foregroundLabel.setTextColor(Color.BLACK);
                PIPFilterActivity.this.backgroundLabel.setTextColor(Color.WHITE);
                PIPFilterActivity activity = PIPFilterActivity.this;
                // The foreground adapter targets movImageView with flag true, and the background
                // tab's adapter targets imageView with flag false.
                activity.gridFrame.setAdapter(new FrameAdapter(activity, PIPFilterActivity.getIndexList(activity), PIPFilterActivity.this.movImageView, true));
                PIPFilterActivity.this.gridFrame.setVisibility(View.VISIBLE);
            }
        });
        this.backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PIPFilterActivity.this.resetSelection();
                PIPFilterActivity.this.moduleLabel.setBackgroundResource(R.drawable.drawable_pip_filter);
                PIPFilterActivity.this.foregroundLabel.setBackgroundResource(R.drawable.drawable_pip_filter);
                PIPFilterActivity.this.backgroundLabel.setBackgroundResource(R.drawable.drawable_pip_filter_white);
                PIPFilterActivity.this.fillIndexList();
                PIPFilterActivity.this.backgroundLabel.setTextColor(Color.BLACK);
                PIPFilterActivity.this.foregroundLabel.setTextColor(Color.WHITE);
                PIPFilterActivity activity = PIPFilterActivity.this;
                activity.gridFrame.setAdapter(new FrameAdapter(activity, PIPFilterActivity.getIndexList(activity), PIPFilterActivity.this.imageView, false));
                PIPFilterActivity.this.gridFrame.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Copies the file at the URI's path into TempData.directory under outputFileName, deleting any
     * file already there. The nested finally blocks close the output stream before the input
     * stream, even when the transfer throws.
     */
    public final void copyUriToFile(Uri uri) throws IOException {
        File file = new File(TempData.directory, this.outputFileName);
        if (file.exists()) {
            file.delete();
        }
        FileInputStream fileInputStream = new FileInputStream(new File(uri.getPath()));
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                FileChannel channel = fileInputStream.getChannel();
                FileChannel channel2 = fileOutputStream.getChannel();
                channel.transferTo(0, channel.size(), channel2);
            } finally {
                fileOutputStream.close();
            }
        } finally {
            fileInputStream.close();
        }
        // On API 19 and up the external storage root is sent as a scan request; older versions get
        // a MEDIA_MOUNTED broadcast for it. Both are followed by a scan request for the copied
        // file.
        if (Build.VERSION.SDK_INT >= 19) {
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            sendBroadcast(intent);
        } else {
            sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(file.getAbsolutePath()))));
    }

    /**
     * Scales uniformly so the shorter source side becomes the longer target side, so the copy
     * covers the target; replaces sourceBitmap with the scaled copy and returns it. Example: a
     * 1000x2000 source with target 600x800 gives 800/1000 = 0.8, so the result is 800x1600.
     */
    public Bitmap scaleBitmap(int targetWidth, int targetHeight) {
        float f;
        int width = this.sourceBitmap.getWidth();
        int height = this.sourceBitmap.getHeight();
        // A square source takes the else branch; the result is the same. For example, 500x500 with
        // target 300x400 gives 400/500 = 0.8 and a 400x400 copy.
        if (width < height) {
            f = ((float) Math.max(targetWidth, targetHeight)) / ((float) width);
        } else {
            f = ((float) Math.max(targetWidth, targetHeight)) / ((float) height);
        }
        Matrix matrix = new Matrix();
        matrix.postScale(f, f);
        // Filtering is off, so the scaled copy uses nearest-neighbour sampling.
        this.sourceBitmap = Bitmap.createBitmap(this.sourceBitmap, 0, 0, width, height, matrix, false);
        return this.sourceBitmap;
    }

    /**
     * Shows the error UCrop stored in the intent as a long toast, and does nothing when there is
     * none.
     */
    public final void handleCropError(Intent intent) {
        Throwable error = UCrop.getError(intent);
        if (error != null) {
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public final void handleCropResult(Intent intent) {
        Uri uri = UCrop.getOutput(intent);
        if (uri != null) {
            loadImageFromUri(uri);
        }
    }

    /**
     * Reads the extras, styles the toolbar, finds the views and sets up the ad bar right away. It
     * then posts the decoding, the frame composition and the tab wiring to run on the main thread
     * 100 ms later; until that runnable runs, the tab fields and indexList are null.
     */
    public void initViews() {
        this.imagePath = getIntent().getStringExtra("path");
        this.position = getIntent().getIntExtra("position", 0);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // Finds the toolbar's title TextView by matching its text to the activity title, applies
        // the asset font, white color and 18 sp size, and stops at the first match. This runs
        // before setTitle below changes the text.
        for (int i = 0; i < this.toolbar.getChildCount(); i++) {
            View childAt = this.toolbar.getChildAt(i);
            if (childAt instanceof TextView) {
                TextView textView = (TextView) childAt;
                Typeface createFromAsset = Typeface.createFromAsset(getAssets(), "textfont/" + getString(R.string.proximanovasoftsemibold));
                if (textView.getText().equals(getTitle())) {
                    textView.setTypeface(createFromAsset);
                    textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    textView.setTextSize(18.0f);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        this.imageView = findViewById(R.id.imageview_id);
        this.movImageView = findViewById(R.id.iv_mov);
        this.frameImageView = findViewById(R.id.mFrameIv);
        this.progressLoader = findViewById(R.id.progressbar);
        this.progressLoader.setVisibility(View.GONE);
        this.gridFrame = findViewById(R.id.gridFrame);
        this.layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        this.gridFrame.setLayoutManager(this.layoutManager);
        this.adBar = (FrameLayout) findViewById(R.id.addbar);
        this.adBar.setVisibility(View.GONE);
        setupAdBanner(this.adBar);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PIPFilterActivity activity = PIPFilterActivity.this;
                // The same file is decoded again inside applyFrame, so the foreground gets the
                // full-size decode and the background works from its own scaled copy.
                Bitmap bitmap = BitmapFactory.decodeFile(PIPFilterActivity.getImagePath(activity));
                PIPFilterActivity.this.movImageView.setImageBitmap(bitmap);
                // Builds the blurred, masked background and sets the frame before the tabs exist.
                PIPFilterActivity.this.applyFrame(PIPFilterActivity.this.imageView, PIPActivity.maskIds[PIPFilterActivity.this.position], PIPActivity.frameIds[PIPFilterActivity.this.position]);
                PIPFilterActivity.this.movImageView.setOnTouchListener(new ImageTouchListener());
                PIPFilterActivity.this.moduleLayout = (LinearLayout) PIPFilterActivity.this.findViewById(R.id.lout_module);
                PIPFilterActivity.this.foregroundLayout = (LinearLayout) PIPFilterActivity.this.findViewById(R.id.lout_forground);
                PIPFilterActivity.this.backgroundLayout = (LinearLayout) PIPFilterActivity.this.findViewById(R.id.lout_background);
                PIPFilterActivity.this.moduleLabel = (TextView) PIPFilterActivity.this.findViewById(R.id.tvModule);
                PIPFilterActivity.this.foregroundLabel = (TextView) PIPFilterActivity.this.findViewById(R.id.tvForground);
                PIPFilterActivity.this.backgroundLabel = (TextView) PIPFilterActivity.this.findViewById(R.id.tvBackground);
                PIPFilterActivity.this.bindClickListeners();
                // The starting state matches a foreground tab click: the foreground label is
                // selected and the adapter targets movImageView.
                PIPFilterActivity.this.fillIndexList();
                PIPFilterActivity adapterOwner = PIPFilterActivity.this;
                adapterOwner.gridFrame.setAdapter(new FrameAdapter(adapterOwner, PIPFilterActivity.getIndexList(adapterOwner), PIPFilterActivity.this.movImageView, true));
                PIPFilterActivity.this.gridFrame.setVisibility(View.VISIBLE);
                PIPFilterActivity.this.moduleLabel.setBackgroundResource(R.drawable.drawable_pip_filter);
                PIPFilterActivity.this.foregroundLabel.setBackgroundResource(R.drawable.drawable_pip_filter_white);
                PIPFilterActivity.this.backgroundLabel.setBackgroundResource(R.drawable.drawable_pip_filter);
                PIPFilterActivity.this.foregroundLabel.setTextColor(Color.BLACK);
                PIPFilterActivity.this.backgroundLabel.setTextColor(Color.WHITE);
            }
        }, 100);
    }

    public void resetSelection() {
    }

    /**
     * Always creates a new list of eleven fixed entries in a set order. An adapter built earlier
     * keeps the list instance it was given.
     */
    public void fillIndexList() {
        this.indexList = new ArrayList();
        this.indexList.add(Integer.valueOf(0));
        this.indexList.add(Integer.valueOf(7));
        this.indexList.add(Integer.valueOf(8));
        this.indexList.add(Integer.valueOf(9));
        this.indexList.add(Integer.valueOf(0));
        this.indexList.add(Integer.valueOf(1));
        this.indexList.add(Integer.valueOf(2));
        this.indexList.add(Integer.valueOf(3));
        this.indexList.add(Integer.valueOf(4));
        this.indexList.add(Integer.valueOf(5));
        this.indexList.add(Integer.valueOf(6));
    }

    /**
     * Sets the frame drawable, then composes into a fresh bitmap the size of the mask: the source
     * scaled to cover the mask, blurred, with the mask's opaque area removed. For example, a
     * 720x720 mask with a 1200x900 source takes the height branch of scaleBitmap: 720/900 = 0.8,
     * giving 960x720. It is drawn at 0,0, so the right 240 px fall outside the result.
     */
    public void applyFrame(ImageView targetView, int maskRes, int frameRes) {
        this.frameImageView.setBackgroundResource(frameRes);
        // On the first call resultBitmap and maskBitmap are still null, so recycle throws and the
        // catch absorbs it. The later blocks rely on the same catches.
        try {
            this.resultBitmap.recycle();
            this.resultBitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.maskBitmap.recycle();
            this.maskBitmap = null;
        } catch (Exception unused) {
        }
        this.maskBitmap = BitmapFactory.decodeResource(getResources(), maskRes);
        // The mask's dimensions alone fix the size of the displayed background.
        this.resultBitmap = Bitmap.createBitmap(this.maskBitmap.getWidth(), this.maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.sourceBitmap = BitmapFactory.decodeFile(this.imagePath);
        // scaleBitmap also stores its scaled copy in sourceBitmap, so sourceBitmap and blurBitmap
        // start out as the same object.
        this.blurBitmap = scaleBitmap(this.maskBitmap.getWidth(), this.maskBitmap.getHeight());
        this.blurBitmap = BlurUtils.blur(this.blurBitmap, this.blurRadius);
        Canvas canvas = new Canvas(this.resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Cut the mask shape out of the blurred image
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Drawn with no paint onto the empty transparent bitmap, so it is copied as is.
        canvas.drawBitmap(this.blurBitmap, 0.0f, 0.0f, null);
        // With DST_OUT each blurred pixel keeps (1 - mask alpha) of its alpha, so the area under
        // opaque mask pixels becomes transparent and semi-transparent mask edges fade it.
        canvas.drawBitmap(this.maskBitmap, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        // The result always goes into imageView; only the scale type goes to targetView, which is
        // imageView at the one call here.
        this.imageView.setImageBitmap(this.resultBitmap);
        targetView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The scratch bitmaps are freed here. resultBitmap is kept because imageView is showing
        // it, and it is recycled at the start of the next call.
        try {
            this.maskBitmap.recycle();
            this.maskBitmap = null;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            this.sourceBitmap.recycle();
            this.sourceBitmap = null;
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        try {
            this.blurBitmap.recycle();
            this.blurBitmap = null;
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * URIs with any other scheme are ignored without a message. A failed copy shows the exception
     * message as a short toast.
     */
    public final void loadImageFromUri(Uri uri) {
        if (uri != null && uri.getScheme().equals("file")) {
            try {
                copyUriToFile(uri);
            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UCrop.RESULT_ERROR is checked separately below, so crop errors are reported
        // whatever happened here.
        if (resultCode == RESULT_OK) {
            if (requestCode == 111) {
                this.tempFile = new File(Environment.getExternalStorageDirectory().toString());
                Log.e("path", "" + this.tempFile.getAbsolutePath());
                // Looks for temp.jpg in the external storage root. If it is absent, or the root
                // can't be listed, tempFile is still the directory itself.
                File[] listFiles = this.tempFile.listFiles();
                for (File file : listFiles == null ? new File[0] : listFiles) {
                    if (file.getName().equals("temp.jpg")) {
                        this.tempFile = file;
                        break;
                    }
                }
                try {
                    int rotation = 0;
                    try {
                        // EXIF orientation values 3, 6 and 8 map to 180, 90 and 270 degrees. Any
                        // other value, including the default 1, or a failed read, leaves the
                        // rotation at 0.
                        int attributeInt = new ExifInterface(this.tempFile.getAbsolutePath()).getAttributeInt("Orientation", 1);
                        if (attributeInt == 3) {
                            rotation = 180;
                        } else if (attributeInt == 6) {
                            rotation = 90;
                        } else if (attributeInt == 8) {
                            rotation = 270;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If tempFile is still the directory or cannot be decoded, decodeFile yields
                    // null and the next line throws. The outer catch absorbs this, leaving
                    // pickedBitmap null.
                    this.pickedBitmap = BitmapFactory.decodeFile(this.tempFile.getAbsolutePath());
                    double height = (double) this.pickedBitmap.getHeight();
                    double width = (double) this.pickedBitmap.getWidth();
                    // The width is scaled to 500 px with the aspect ratio kept. For example,
                    // 2000x1500 gives 1500 * 0.25 = 375, so 500x375, and a 90 degree rotation then
                    // makes it 375x500.
                    int scaledHeight = (int) (height * (500.0d / width));
                    this.pickedBitmap = Bitmap.createScaledBitmap(this.pickedBitmap, 500, scaledHeight, true);
                    Matrix matrix = new Matrix();
                    matrix.postRotate((float) rotation);
                    // Rotation comes after scaling, so the 500 px cap applies to the stored width
                    // before the turn.
                    this.pickedBitmap = Bitmap.createBitmap(this.pickedBitmap, 0, 0, this.pickedBitmap.getWidth(), this.pickedBitmap.getHeight(), matrix, true);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else if (requestCode != 222) {
                if (requestCode == UCrop.REQUEST_CROP) {
                    handleCropResult(data);
                } else if (requestCode == 2) {
                    if (data != null) {
                        Log.e("onpip", "true");
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("iseffect", true);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        }
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pip_filter);
        initViews();
        resetSelection();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the save item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Clears the three views' bitmaps. Of the activity's own bitmaps, only pickedBitmap is
        // recycled here.
        this.imageView.setImageBitmap(null);
        this.frameImageView.setImageBitmap(null);
        this.movImageView.setImageBitmap(null);
        try {
            Bitmap bitmap = this.pickedBitmap;
            if (bitmap != null) {
                bitmap.recycle();
                this.pickedBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every item other than save, including home, goes to the default handling.
        if (menuItem.getItemId() != R.id.save) {
            return super.onOptionsItemSelected(menuItem);
        }
        // The two layers go back through the static fields, not the result intent, which carries
        // no extras.
        resultFrameBitmap = this.movImageView.getBitmap();
        resultImageBitmap = this.imageView.getBitmap();
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
        return true;
    }
}
