/*
 * Lets the user stamp brush images over a picture loaded from the "path" extra, then saves the
 * composed view as a PNG in the cache directory. Glide loads the picture into main_image, and a
 * horizontal list backed by BrushAdapter shows AppData.brushes; setSelectedBrush records which one
 * is active. The touch listener on main_layout adds a brushWidth-square ImageView of that brush
 * each time a drag moves more than gap pixels from the last stamp, the plus and minus buttons
 * change gap, and reset removes main_layout's children. The save menu item runs SaveImageTask,
 * which renders save_layout to a bitmap, writes it in the background and finishes with RESULT_OK.
 */
package com.ralnetix.photoeditor.photoeditorpro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnetix.photoeditor.photoeditorpro.R;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import com.bumptech.glide.Glide;
import unnamed.BrushAdapter;
import com.bumptech.glide.RequestBuilder;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.BaseActivity;
import unnamed.AppData;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.GridSpacingDecoration;

public class DrawActivity extends BaseActivity {
    /**
     * Side length in pixels of every stamped brush view; half of it is subtracted from the touch
     * point so each stamp is centred under the finger.
     */
    public int brushWidth = 80;

    public RecyclerView brushStrip;
    public LinearLayoutManager brushLayoutManager;
    public ImageView btnMinus, btnPlus,btnreset;
    public RelativeLayout main_layout;
    /**
     * Minimum distance in pixels along one axis between consecutive stamps; smaller values give
     * denser strokes.
     */
    public int gap = 60;
    public String imgPath;

    public Bitmap bitmapOri;
    public MKLoader progressBar;
    /**
     * Index into AppData.brushes; -1 means no brush is chosen and drags stamp nothing.
     */
    public int selectedPos = -1;
    public Toolbar toolbar;
    public ImageView main_image;
    /**
     * lastX/lastY hold the position of the previous stamp in the current gesture, with 0 meaning
     * none yet.
     */
    public View.OnTouchListener brush = new View.OnTouchListener() {
        float curX, curY;
        float lastX = 0, lastY = 0;
        ImageView image;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction();

            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (selectedPos > -1) {
                        // A touch at (300, 400) with brushWidth 80 gives a stamp origin of (260,
                        // 360).
                        curX = event.getX() - (brushWidth / 2);
                        curY = event.getY() - (brushWidth / 2);

                        // stamp a new brush image once the finger has moved further than the gap
                        if ((lastX > curX) && (lastX - gap) > curX) {
                            // Each of the four checks compares one axis in one direction; after
                            // any of them stamps, lastX and lastY equal the current point, so the
                            // later checks fail and at most one stamp is added per move event.
                            image = new ImageView(getApplicationContext());
                            image.setLayoutParams(new RelativeLayout.LayoutParams(brushWidth, brushWidth));
                            image.setImageResource(AppData.brushes[selectedPos]);
                            image.setX(curX);
                            image.setY(curY);
                            main_layout.addView(image);
                            lastY = curY;
                            lastX = curX;
                        }
                        if ((curX > lastX) && curX > (lastX + gap)) {
                            image = new ImageView(getApplicationContext());
                            image.setLayoutParams(new RelativeLayout.LayoutParams(brushWidth, brushWidth));
                            image.setImageResource(AppData.brushes[selectedPos]);
                            image.setImageResource(AppData.brushes[selectedPos]);
                            image.setX(curX);
                            image.setY(curY);
                            main_layout.addView(image);
                            lastY = curY;
                            lastX = curX;
                        }
                        if ((curY > lastY) && curY > (lastY + gap)) {
                            image = new ImageView(getApplicationContext());
                            image.setLayoutParams(new RelativeLayout.LayoutParams(brushWidth, brushWidth));
                            image.setImageResource(AppData.brushes[selectedPos]);
                            image.setImageResource(AppData.brushes[selectedPos]);
                            image.setX(curX);
                            image.setY(curY);
                            main_layout.addView(image);
                            lastY = curY;
                            lastX = curX;
                        }
                        if ((lastY > curY) && (lastY - gap) > curY) {
                            image = new ImageView(getApplicationContext());
                            image.setLayoutParams(new RelativeLayout.LayoutParams(brushWidth, brushWidth));
                            image.setImageResource(AppData.brushes[selectedPos]);
                            image.setImageResource(AppData.brushes[selectedPos]);
                            image.setX(curX);
                            image.setY(curY);
                            main_layout.addView(image);
                            lastY = curY;
                            lastX = curX;
                        }
                        // On the first move, lastX is 0, so a point with curX 260 already passes
                        // the rightward check with gap 60 and stamps at once; a coordinate of
                        // exactly 0 is treated as unset.
                        if (lastX == 0) lastX = curX;
                        if (lastY == 0) lastY = curY;
                    }
                    break;
                }

                case MotionEvent.ACTION_UP:
                {
                    // Lifting the finger clears the anchor so the next drag starts a fresh stroke.
                    lastX = 0;
                    lastY = 0;
                    break;
                }

            }
            // Returning true, including for ACTION_DOWN, keeps the view receiving the move events
            // of the gesture.
            return true;
        }

    };

    public void initViews() {



        imgPath = getIntent().getStringExtra("path");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // Styles the toolbar's title TextView, found by matching its text against getTitle(),
        // before the title is changed to "Brush".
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


        getSupportActionBar().setTitle("Brush");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        brushStrip = (RecyclerView) findViewById(R.id.gridColorFrame);
        main_layout = (RelativeLayout) findViewById(R.id.rl_content_root);
        main_image = (ImageView) findViewById(R.id.main_image);
        btnreset = (ImageView) findViewById(R.id.ivReset);
        btnPlus = (ImageView) findViewById(R.id.ivGapPlus);
        btnMinus = (ImageView) findViewById(R.id.ivGapMinus);
        progressBar = (MKLoader) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Caches are skipped so the picture is decoded from the path on every launch.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.load(imgPath);
        requestBuilder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                bitmapOri = resource;
                main_image.setImageBitmap(bitmapOri);
            }
        });


        setupListeners();
        brushStrip.setVisibility(View.VISIBLE);
        brushLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        brushStrip.setLayoutManager(brushLayoutManager);
        brushStrip.addItemDecoration(new GridSpacingDecoration(this,0));
        brushStrip.setAdapter(new BrushAdapter(this, AppData.brushes));
        // Stamps are added to main_layout, so they are drawn over main_image in the same
        // container.
        main_layout.setOnTouchListener(brush);
    }

    public void setupListeners() {

        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus tightens the spacing by 10 but only while gap is above 59, so from the
                // default 60 it drops once to 50 and stops there.
                if (gap > 59)
                    gap -= 10;
            }
        });

        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus widens the spacing by 10 each press, with no upper limit.
                gap += 10;
            }
        });

        btnreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes every child view of main_layout, clearing all stamps at once.
                main_layout.removeAllViews();
            }
        });
    }
    /**
     * Stores the chosen brush position that the touch listener uses to pick the image resource.
     */
    public void setSelectedBrush(int pos) {
        this.selectedPos = pos;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 finishes with RESULT_OK; when data came back, the result carries "iseffect"
        // set to true.
        if (resultCode == RESULT_OK && requestCode == 2) {
            if (data != null) {
                Intent intent = new Intent();
                intent.putExtra("iseffect", true);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The container is cleared after the default back handling so stamped views are released.
        super.onBackPressed();
        if (main_layout != null)
            main_layout.removeAllViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doodle);
        initViews();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // menu_save supplies the save item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_save, menu);
        return true;

    }


    /**
     * Renders save_layout into a bitmap, writes it over cache/image.png, then returns RESULT_OK to
     * the caller. When the write fails, the screen stays and says so.
     */
    public class SaveImageTask extends AsyncTask<String, Integer, Bitmap> {
        /**
         * Filled in onPreExecute and written to disk in doInBackground.
         */
        Bitmap bitmap;

        SaveImageTask() {
        }

        @Override
        public Bitmap doInBackground(String... strArr) {
            // Any earlier image.png is deleted first so each save writes a fresh file.
            File file = new File(getCacheDir().getPath() + File.separator + "image.png");
            if (file.exists()) {
                file.delete();
            }
            OutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // A null result makes onPostExecute show the failure toast instead of finishing.
                return null;
            } finally {
                try {
                    if (fileOutputStream != null) fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Asks for a media scan of the external storage root on KITKAT and later, sends
            // MEDIA_MOUNTED for it on older versions, then scans the saved file itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                DrawActivity.this.sendBroadcast(intent);
            } else {
                DrawActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
            DrawActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(file.getAbsolutePath()))));
            return bitmap;
        }

        @Override
        public void onPreExecute() {
            // The layout is rendered here, on the main thread; only the write runs in the
            // background.
            RelativeLayout bg_layout = (RelativeLayout) findViewById(R.id.save_layout);
            // Bitmap.createBitmap throws for a zero width or height, so save_layout must already
            // be laid out when saving starts.
            bitmap = Bitmap.createBitmap(bg_layout.getWidth(), bg_layout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            bg_layout.draw(canvas);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            progressBar.setVisibility(View.GONE);
            if (bitmap == null) {
                Toast.makeText(DrawActivity.this, "Can't save the picture", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                // doInBackground ignores its arguments, so an empty array is passed.
                new SaveImageTask().execute(new String[0]);
                break;
        }
        return true;
    }
}
