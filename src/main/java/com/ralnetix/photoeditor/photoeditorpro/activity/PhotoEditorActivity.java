/*
 * Runs the main editing screen: it shows the current image in a GPUImageView and opens each tool
 * screen with that image. When a tool returns, it points imagePath at the tool's output and
 * reloads both the view and the static scaled sourceBitmap. imagePath is the state that every tool
 * launch reads and every result handler rewrites, so edits build on each other in the order their
 * results arrive. Text and image stickers are stacked as views in stickerContainer, and one active
 * sticker at a time is in edit mode. Saving takes a snapshot of the editor layout, writes it as a
 * PNG on a background task, then opens SaveActivity after an interstitial ad, trying a second ad
 * SDK and finally launching directly if ads fail.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerView;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.ralnetix.photoeditor.photoeditorpro.R;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import unnamed.BannerAdHelper;
import unnamed.BaseActivity;
import androidx.core.content.ContextCompat;
import unnamed.FrameThumbAdapter;
import unnamed.FrameListener;
import androidx.fragment.app.FragmentTransaction;
import unnamed.ImageSticker;
import unnamed.TempData;
import unnamed.TextEditFragment;
import unnamed.TextSaveListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.bumptech.glide.request.target.SimpleTarget;
import com.yalantis.ucrop.UCrop;
import com.google.android.gms.ads.InterstitialAd;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Implements TextSaveListener so TextEditFragment can return the path of a rendered text image,
 * and FrameListener so the frame thumbnail strip can report which frame was picked.
 */
public class PhotoEditorActivity extends BaseActivity implements TextSaveListener   , FrameListener {
    /**
     * Static and replaced asynchronously by loadSourceBitmap each time the image changes, so it
     * stays null until the first Glide load delivers and may briefly hold the previous image after
     * an edit.
     */
    public static Bitmap sourceBitmap;
    /**
     * Screen width in pixels less 4 dp, set once in initViews.
     */
    public static int canvasWidth;
    /**
     * The file every tool is given. It starts as the launching Intent's "path" extra and is
     * overwritten after each successful tool result or crop.
     */
    public String imagePath;
    public RelativeLayout stickerContainer;
    public GPUImageView imageView;
    public MKLoader progressBar;
    public LinearLayout brushesLayout;
    public LinearLayout eraserLayout;
    public LinearLayout textLayout;
    public LinearLayout squareFitLayout;
    public LinearLayout filterLayout;
    public LinearLayout adjustmentLayout;
    public LinearLayout cutOutLayout;
    public LinearLayout cropLayout;
    public LinearLayout frameLayout;
    public LinearLayout stickerLayout;
    public LinearLayout stretchLayout;
    public LinearLayout shapeLayout;
    public LinearLayout lensFlareLayout;
    public LinearLayout drawLayout;
    /**
     * Holds the stickers in add order. onBringToFront moves an entry to the end, so the last
     * element counts as the front one.
     */
    public ArrayList<View> stickerViews = new ArrayList<>();
    /**
     * The one sticker in edit mode. It stays null until the first sticker is added.
     */
    public ImageSticker activeSticker;
    public BannerAdHelper bannerAds;
    public Toolbar toolbar;
    /**
     * Filled in initViews in the listing order of the frame assets, so an index here matches an
     * adapter position reported by onFrameSelected.
     */
    public ArrayList<Drawable> frameDrawables = new ArrayList<>();
    public RecyclerView frameRecycler;
    public ImageView frameImage;
    /**
     * Written by saveBitmapToFile on the background thread and read in onPostExecute on the main
     * thread; null there means the write failed.
     */
    public File savedFile;
    /**
     * Cleared from onPause until onResume, so the ad callbacks skip showing an ad while the screen
     * is not in front and go straight to the next screen instead.
     */
    public boolean isActive=true;
    // FrameListener

    @Override
    public void onFrameSelected(int position) {
        // position indexes the same list handed to FrameThumbAdapter, so it follows the listing order
        // of the assets/frame folder.
        frameImage.setImageDrawable(frameDrawables.get(position));

    }

    /**
     * Left empty, so frame picks take effect only through onFrameSelected.
     */
    @Override
    public void onItemClick(int position) {

    }

    // FrameListener
    @Override
    public void onItemSelected(int position, boolean isSelected) {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_editor);

        // initViews must run before setupClickListeners, because the listeners are attached to
        // layout fields that initViews looks up; in the other order the calls would hit null
        // fields.
        initViews();
        setupClickListeners();

        bannerAds = new BannerAdHelper(this);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        BannerView banner = findViewById(R.id.banner);

        // The banner is sized from the screen width worked out by getBannerSize.
        bannerAds.loadBanner(banner, adContainer, getBannerSize());



    }

    /**
     * Each tool has its own request code, and onActivityResult uses it to choose how to read the
     * result. Most tools are read back from cache/image.png, cut-out returns a "path" extra, the
     * sticker picker goes through TempData.stickerDrawable, and crop goes through UCrop.
     */
    public final void setupClickListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        brushesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PhotoEditorActivity.this, DrawActivity.class);
                // Only the current imagePath is passed; the edited result is read back from the
                // cache directory under request code 2004.
                i.putExtra("path", imagePath);
                startActivityForResult(i, 2004);
            }
        });
        stickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extras are sent; on RESULT_OK, addSticker(0, "") reads the picked image from
                // TempData.stickerDrawable.
                Intent intent = new Intent(PhotoEditorActivity.this, StickerFirebaseActivity.class);
                startActivityForResult(intent, 1005);
            }
        });

        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PhotoEditorActivity.this, FrameActivity.class);
                i.putExtra("path", imagePath);
                // Apart from the path, this launch also carries an "isedit" flag set to true.
                i.putExtra("isedit", true);
                startActivityForResult(i, 2006);
            }
        });
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PhotoEditorActivity.this, FilterActivity.class);
                i.putExtra("path", imagePath);
                startActivityForResult(i, 1001);
            }
        });
        squareFitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PhotoEditorActivity.this, SquareFitActivity.class);
                i.putExtra("path", imagePath);
                startActivityForResult(i, 1006);
            }
        });

        adjustmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PhotoEditorActivity.this, AdjustmentActivity.class);
                i.putExtra("path", imagePath);
                startActivityForResult(i, 1002);
            }
        });
        cutOutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PhotoEditorActivity.this, CutPasteActivity.class);
                // Unlike the other tools, cut-out receives a file Uri string under "imageuri"
                // rather than a plain path.
                i.putExtra("imageuri", Uri.fromFile(new File(imagePath)).toString());
                startActivityForResult(i, 1003);
            }
        });
        cropLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri sourceUri = Uri.fromFile(new File(imagePath));
                // The crop output has a fixed name in the cache directory, so each crop overwrites
                // the previous one.
                Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage.png"));

                // UCrop returns under UCrop.REQUEST_CROP, which onActivityResult sends to
                // handleCropResult.
                UCrop.of(sourceUri, destinationUri).start(PhotoEditorActivity.this);
            }
        });
        stretchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started without a path extra, unlike the other tools.
                Intent i = new Intent(PhotoEditorActivity.this, StrechActivity.class);
                startActivityForResult(i, 2001);
            }
        });
        textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                TextEditFragment fragment = TextEditFragment.newInstance();
                fragment.setSharedCallback(PhotoEditorActivity.this);
                // The fragment is added with only a tag and no container id. Its result comes back
                // through onTextSaved because of the callback set just above.
                fragmentTransaction.add(fragment, "TextFragment");
                fragmentTransaction.commit();
            }
        });

        lensFlareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PhotoEditorActivity.this, LensBlurActivity.class);
                i.putExtra("path", imagePath);
                startActivityForResult(i, 2003);
            }
        });
        drawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PhotoEditorActivity.this, BrushActivity.class);
                i.putExtra("path", imagePath);
                startActivityForResult(i, 2002);
            }
        });
    }

    /**
     * The anchored adaptive banner API takes a width in dp, so the pixel width is divided by the
     * density. For example, 1080 px at density 2.625 gives 411 dp after truncation.
     */
    public final AdSize getBannerSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Any exception is swallowed, so a failed crop leaves the current image in place. imagePath
     * is repointed to the crop's file so the next tool opened starts from the cropped image.
     */
    public final void handleCropResult(Intent result) {
        try {
            final Uri resultUri = UCrop.getOutput(result);

            File file = null;
            if (resultUri != null) {
                String uri = resultUri.toString();
                Log.d("TAG", "handleCropResult: " + resultUri);
                try {
                    file = new File(new URI(uri));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                imageView.setImage(file);
                imagePath = file.getAbsolutePath();
                // Refreshes sourceBitmap so it matches the cropped image.
                loadSourceBitmap();

            } else {
                Toast.makeText(PhotoEditorActivity.this, "Cann't retrive crop image.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {


        }
    }

    public final void initViews() {
        toolbar = findViewById(R.id.editor_toolbar);
        setSupportActionBar(toolbar);

        // Finds the toolbar's title TextView by comparing each TextView child's text with the
        // activity title, then restyles only the first match.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(), "textfont/" + getString(R.string.proximanovasoftsemibold));
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(titleFont);
                    tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    tv.setTextSize(18);
                    break;
                }
            }
        }
        // getSupportActionBar is non-null here because setSupportActionBar ran just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_name));

        // The launching Intent must carry "path"; with a null path, new File(imagePath) further
        // down throws NullPointerException.
        imagePath = getIntent().getStringExtra("path");
        stickerContainer = findViewById(R.id.sticker_layout);
        imageView = findViewById(R.id.imageview);

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        frameRecycler = findViewById(R.id.frame_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        frameRecycler.setLayoutManager(layoutManager);

        // Frames are decoded eagerly. An IOException ends the loop, and the frames already added
        // stay in the list.
        try {
            String[] list = getAssets().list("frame");
            ArrayList<String> myList = new ArrayList<String>(Arrays.asList(list));
            for (int j = 0; j < myList.size(); j++) {
                InputStream ims = getAssets().open("frame/" + myList.get(j));
                try {
                    Drawable d = Drawable.createFromStream(ims, null);
                    frameDrawables.add(d);
                } finally {
                    ims.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        FrameThumbAdapter frameAdapter = new FrameThumbAdapter(getApplicationContext(), frameDrawables, PhotoEditorActivity.this);
        frameRecycler.setAdapter(frameAdapter);
        // The strip starts hidden; onBackPressed hides it again whenever it is visible.
        frameRecycler.setVisibility(View.GONE);


        frameImage = findViewById(R.id.frame);

        stretchLayout = findViewById(R.id.layout_strech);
        shapeLayout = findViewById(R.id.layout_shape);
        lensFlareLayout = findViewById(R.id.layout_lens_flare);
        drawLayout = findViewById(R.id.layout_draw);
        brushesLayout = findViewById(R.id.layout_brushes);
        eraserLayout = findViewById(R.id.layout_eraser);
        textLayout = findViewById(R.id.layout_text);
        squareFitLayout = findViewById(R.id.layout_square_fit);
        filterLayout = findViewById(R.id.layout_filter);
        adjustmentLayout = findViewById(R.id.layout_adjustment);
        cutOutLayout = findViewById(R.id.layout_cut_out);
        cropLayout = findViewById(R.id.layout_crop);
        frameLayout = findViewById(R.id.layout_frame);
        stickerLayout = findViewById(R.id.layout_sticker);

        // Shows the starting image before the slower Glide load of sourceBitmap finishes.
        imageView.setImage(new File(imagePath));





        DisplayMetrics metrics= new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        canvasWidth = metrics.widthPixels - TempData.dpToPx(this, 4);

        // Starts the asynchronous load; sourceBitmap is only set once Glide delivers.
        loadSourceBitmap();
    }

    /** Loads imagePath into sourceBitmap, which Stretch warps. */
    private void loadSourceBitmap() {
        // Memory and disk caching are both off. Tools keep writing new pixels to the same
        // cache/image.png path, so a cache keyed on that path could return the previous image.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(getApplicationContext()).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);

        requestBuilder.load(imagePath);
        requestBuilder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    DisplayMetrics metrics= new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    float canvasWidth = metrics.widthPixels - TempData.dpToPx(PhotoEditorActivity.this, 4);
                    // The target bounds are the screen width less 4 dp and the screen height less
                    // 109 dp, and TempData.scaleBitmap receives them as its limits.
                    float canvasHeight = metrics.heightPixels - TempData.dpToPx(PhotoEditorActivity.this, 109);
                    // Glide calls onResourceReady on the main thread, so the static field is only
                    // replaced from there.
                    sourceBitmap = bitmap;
                    sourceBitmap = TempData.scaleBitmap(sourceBitmap, (int) canvasWidth, (int) canvasHeight);
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the save action that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.save) {
            // The GPU view's output is copied into a plain ImageView and the GPU view is hidden,
            // so the layout snapshot SaveImageTask takes holds a plain bitmap in its place. If
            // capture is interrupted, the GPU view stays visible and the save still runs.
            ImageView saveImageView = findViewById(R.id.save_imageview);

            try {
                saveImageView.setImageBitmap(imageView.capture());
                imageView.setVisibility(View.GONE);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            new SaveImageTask().execute();


            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1005 is the sticker picker. Tag 0 sends addSticker down its
        // TempData.stickerDrawable branch rather than decoding a file.
        if (requestCode == 1005) {
            if (resultCode == RESULT_OK) {
                addSticker(0, "");

            }
        } else if(requestCode == UCrop.REQUEST_CROP){
            // crop result
            handleCropResult(data);
        }

        else if(requestCode == 2001 || requestCode==2002||requestCode==2003||requestCode==2004||requestCode==1002||requestCode==1001||requestCode==1006||requestCode==2006){
            // These tools all return through the same file, cache/image.png, so a RESULT_OK from
            // any of them reloads that path. Any other result code leaves the current image.
            if (resultCode == RESULT_OK) {
            File f = new File(getCacheDir().getPath());
            String imagePath1 = f.getPath()+File.separator+ "image.png";
            imagePath =new File(imagePath1).getAbsolutePath();

            imageView.setImage(new File(imagePath1));
            loadSourceBitmap();
            }
        }
        else if(requestCode==1003){
            if (resultCode == RESULT_OK) {
                // Cut-out returns its output path in the "path" extra rather than in the shared
                // cache file.
                String pathNew = data.getStringExtra("path");
                Log.d("TAG", "onActivityResult:123 "+ pathNew);
                imagePath = pathNew;
                // The view is set to a null bitmap before the new file is loaded.
                imageView.setImage((Bitmap) null);
                imageView.setImage(new File(pathNew));
                loadSourceBitmap();
            }
        }
    }



    /**
     * A tag of -1 means name is an image file path to decode. Any other tag uses
     * TempData.stickerDrawable, and the bundled a_1 drawable is the fallback if that read throws;
     * for example, a null stickerDrawable throws on getBitmap and is caught.
     */
    public void addSticker(int tag, String name) {
        final ImageSticker sticker = new ImageSticker(this);

        if (tag == -1) {
            sticker.setImageBitmap(BitmapFactory.decodeFile(name));
        }
        else
            try {
                sticker.setBitmap(((BitmapDrawable) TempData.stickerDrawable).getBitmap());
            } catch (Exception e) {
                sticker.setImageResource(R.drawable.a_1);
            }

        sticker.setOperationListener(new ImageSticker.ImageStickerListener() {
            @Override
            public void onDelete() {
                // Deleting removes the sticker from both the list and the container.
                stickerViews.remove(sticker);
                stickerContainer.removeView(sticker);
            }

            @Override
            public void onBringToFront(ImageSticker sticker) {
                // Only stickerViews is reordered here; the sticker that is already last returns
                // early.
                int currentIndex = stickerViews.indexOf(sticker);
                if (currentIndex == stickerViews.size() - 1) {
                    return;
                }
                View frontSticker = stickerViews.remove(currentIndex);
                // Adding at index size() appends, which moves the sticker to the end.
                stickerViews.add(stickerViews.size(), frontSticker);
            }

            @Override
            public void onEdit(ImageSticker sticker) {
                // Moves edit mode from the previous active sticker to the touched one, so only one
                // sticker shows edit handles.
                activeSticker.setInEdit(false);
                activeSticker = sticker;
                activeSticker.setInEdit(true);
            }
        });

        // Every sticker is a full-size child of stickerContainer, layered in the order it was
        // added.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        stickerContainer.addView(sticker, layoutParams);
        stickerViews.add(sticker);
        // A newly added sticker always becomes the active one.
        selectSticker(sticker);
    }

    public final void selectSticker(ImageSticker sticker) {
        // The null check covers the first sticker, when nothing is active yet.
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }

        activeSticker = sticker;
        activeSticker.setInEdit(true);
    }

    @Override
    public void onStart() {
        isActive=true;
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive=false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive=true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive=false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive=false;
    }



    /**
     * Called from SaveImageTask.doInBackground with the snapshot of editor_save_layout that
     * SaveImageTask.onPreExecute takes through its drawing cache.
     */
    public final void saveEditedImage(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The quality argument has no effect on PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        saveBitmapToFile(bitmap);
    }

    public final void saveBitmapToFile(Bitmap bitmap) {
        // Writes to a folder named after the app under the root of external storage. The mkdirs
        // result is not checked, and a folder that already exists is fine.
        File filepath = Environment.getExternalStorageDirectory();
        File dir = new File(filepath.getAbsolutePath() + "/" + getString(R.string.app_name));
        dir.mkdirs();
        // Named from the current time in milliseconds; if a file of that name exists it is deleted
        // first.
        String fileName = System.currentTimeMillis() + ".png";
        savedFile = new File(dir, fileName);
        if (savedFile.exists())
            savedFile.delete();
        try {
            FileOutputStream out = new FileOutputStream(savedFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // flush and close run only when compress does not throw; an exception anywhere in the
            // write clears savedFile so onPostExecute reports the failure.
            out.flush();
            out.close();
        } catch (Exception e) {

            e.printStackTrace();
            savedFile = null;
            return;

        }
        // Asks the media scanner to index the file so it appears in the gallery. A failed write
        // leaves savedFile null and skips it.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(savedFile)));
    }

    /**
     * Each outcome ends in startActivityAndFinish: directly when the unit id is "NA" or on an
     * exception, from onAdClosed() or onAdLoaded(), or through showInterstitialBeforeLaunch when
     * onAdFailedToLoad() reports an error. onAdLoaded() shows the ad only when isLoaded() holds and the screen is still active.
     */
    public final void showAdBeforeLaunch(final Intent i) {
        try {
            final AdRequest adRequest = new AdRequest.Builder().build();
            // A fresh ad object is made for each save, and its listener captures the target
            // Intent.
            final InterstitialAd interstitialAd=new InterstitialAd(this);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    startActivityAndFinish(i);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // A load failure hands off to the second ad SDK rather than launching
                    // directly.
                    showInterstitialBeforeLaunch(i);
                }

                @Override
                public void onAdLoaded() {
                    if (interstitialAd.isLoaded() && isActive) {
                        interstitialAd.show();
                    } else {
                        startActivityAndFinish(i);
                    }
                }

                @Override
                public void onAdOpened() {
                }

            });
            // The ad unit id comes from a static field on SplashActivity.
            interstitialAd.setAdUnitId(SplashActivity.interstitialAdUnitId);
            if (!interstitialAd.getAdUnitId().equals("NA")) {
                interstitialAd.loadAd(adRequest);
            } else {
                startActivityAndFinish(i);
            }
        } catch (final Exception e) {
            startActivityAndFinish(i);
            e.printStackTrace();
        }
    }
    public void showInterstitialBeforeLaunch(final Intent i) {
        try {
            // Fallback path with a second ad SDK. Every callback that ends the flow (close, error,
            // a load while inactive) or any exception leads to startActivityAndFinish.
            final Interstitial interstitialSDK = new Interstitial(PhotoEditorActivity.this, SplashActivity.appnextPlacementId);

            interstitialSDK.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String placementId) {
                    // Shows the ad only if it loaded and the screen is still active; otherwise it
                    // launches the next screen at once.
                    if (interstitialSDK.isAdLoaded() && isActive) {
                        interstitialSDK.showAd();
                    } else {
                        startActivityAndFinish(i);
                    }
                }
            });
            interstitialSDK.setOnAdOpenedCallback(new OnAdOpened() {
                @Override
                public void adOpened() {
                }
            });

            interstitialSDK.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {
                }
            });

            interstitialSDK.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    startActivityAndFinish(i);
                }
            });
            interstitialSDK.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String placementId) {
                    startActivityAndFinish(i);
                }
            });
            // Same "NA" check as the first SDK: loading is skipped and the next screen opens
            // directly.
            if (!interstitialSDK.getPlacementID().equals("NA")) {
                interstitialSDK.loadAd();
            } else {
                startActivityAndFinish(i);
            }
        } catch (final Exception e) {
            startActivityAndFinish(i);
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // Back first closes the frame strip if it is open, and only leaves the screen when the
        // strip is hidden.
        if (frameRecycler.getVisibility() == View.VISIBLE) {
            frameRecycler.setVisibility(View.GONE);
        }
        else{
            super.onBackPressed();
        }
    }

    @Override
    public void onTextSaved(String stickerpath) {
        // A tag of -1 makes addSticker decode the saved text image from stickerpath.
        addSticker(-1, stickerpath);
    }
    public void startActivityAndFinish(Intent i) {
        startActivity(i);
        // The editor is finished, so Back from the next screen does not return here.
        finish();
    }
    /**
     * Shows the loader and leaves sticker edit mode before the snapshot. Once written it opens
     * SaveActivity with the saved path, behind an interstitial.
     */
    public class SaveImageTask extends AsyncTask<String, Void, String> {
        /**
         * Captured on the main thread in onPreExecute and read on the background thread in
         * doInBackground.
         */
        Bitmap bitmap;

        public SaveImageTask() {
        }

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // Turns off edit mode so the active sticker's edit handles are not drawn into the
            // snapshot.
            if (activeSticker != null)
                activeSticker.setInEdit(false);
            RelativeLayout relativeLayout = findViewById(R.id.editor_save_layout);

            // The snapshot is whatever editor_save_layout currently draws, including the plain
            // ImageView copy that onOptionsItemSelected put in place of the GPU view.
            relativeLayout.setDrawingCacheEnabled(true);
            relativeLayout.buildDrawingCache();

            bitmap = relativeLayout.getDrawingCache();
        }

        @Override
        public String doInBackground(String... strings) {
            // Compression and file writing run here, off the main thread.
            saveEditedImage(bitmap);
            return "Executed";
        }

        @Override
        public void onProgressUpdate(Void... values) {

        }

        @Override
        public void onPostExecute(String s) {
            progressBar.setVisibility(View.GONE);
            // savedFile was either set by this save or cleared to null by a failed write, so this
            // check reflects the current attempt.
            if (savedFile == null) {
                // the write failed: the editor stays, showing its picture again
                imageView.setVisibility(View.VISIBLE);
                Toast.makeText(PhotoEditorActivity.this, "Can't save the picture", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(PhotoEditorActivity.this, SaveActivity.class);
            intent.putExtra("path", savedFile.getAbsolutePath());
            showAdBeforeLaunch(intent);
        }
    }

}
