package com.ralnetix.photoeditor.photoeditorpro.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnetix.photoeditor.photoeditorpro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.FrameListener;
import unnamed.FrameThumbAdapter;

/**
 * Puts a frame from assets/frame over the photo at extra "path"; save writes
 * cache/image.png and answers RESULT_OK.
 */
public class FrameActivity extends BaseActivity implements FrameListener {
    private final ArrayList<Drawable> frames = new ArrayList<>();
    private Bitmap photo;
    private Bitmap framed;
    private ImageView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        setupToolbar(this, R.id.frame_toolbar);
        photo = loadPhoto(getIntent().getStringExtra("path"));
        framed = photo;
        preview = findViewById(R.id.frame_preview);
        preview.setImageBitmap(photo);
        try {
            for (String name : getAssets().list("frame")) {
                frames.add(Drawable.createFromStream(getAssets().open("frame/" + name), null));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecyclerView strip = findViewById(R.id.frame_strip);
        strip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        strip.setAdapter(new FrameThumbAdapter(this, frames, this));
    }

    @Override
    public void onFrameSelected(int position) {
        framed = photo.copy(Bitmap.Config.ARGB_8888, true);
        // A copy, so the thumbnail keeps its own bounds.
        Drawable frame = frames.get(position).getConstantState().newDrawable();
        frame.setBounds(0, 0, framed.getWidth(), framed.getHeight());
        frame.draw(new Canvas(framed));
        preview.setImageBitmap(framed);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemSelected(int position, boolean isSelected) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            saveResult(this, framed);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Toolbar with an up arrow that acts as back. */
    static void setupToolbar(final BaseActivity activity, int id) {
        Toolbar toolbar = activity.findViewById(id);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
    }

    /** Decodes the photo, sampled down to at most 2048 px on its longer side. */
    static Bitmap loadPhoto(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Writes the picture as cache/image.png, then answers RESULT_OK (RESULT_CANCELED if the write fails). */
    static void saveResult(Activity activity, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(new File(activity.getCacheDir(), "image.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            activity.setResult(RESULT_OK);
        } catch (IOException e) {
            activity.setResult(RESULT_CANCELED);
        }
        activity.finish();
    }
}
