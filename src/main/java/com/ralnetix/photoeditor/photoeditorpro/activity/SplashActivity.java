package com.ralnetix.photoeditor.photoeditorpro.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ralnetix.photoeditor.photoeditorpro.R;
import com.ralnetix.photoeditor.photoeditorpro.shapeblur.activity.ShapeBlurActivity;
import com.ralnetix.photoeditor.photoeditorpro.artfilter.main.ArtFilterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.PhotoItem;

/**
 * The launcher and home: one button per entry screen. Each opens the system image picker,
 * copies the pick into the cache folder and starts its screen with the copied file.
 */
public class SplashActivity extends BaseActivity {
    public static String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static String appnextPlacementId = "appnext-placement";
    public static String apiKey = "flickr-api-key";

    private static final int PICK_IMAGE = 500;
    private Class<?> pendingScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        findViewById(R.id.collage_button).setOnClickListener(v -> pickFor(PhotoCollageActivity.class, true));
        findViewById(R.id.pip_button).setOnClickListener(v -> pickFor(PIPActivity.class, false));
        findViewById(R.id.edit_photo).setOnClickListener(v -> pickFor(PhotoEditorActivity.class, false));
        findViewById(R.id.art_filter_button).setOnClickListener(v -> pickFor(ArtFilterActivity.class, false));
        findViewById(R.id.shape_blur_button).setOnClickListener(v -> pickFor(ShapeBlurActivity.class, false));
    }

    /** Opens the picker for the given screen; several images when several is set. */
    private void pickFor(Class<?> screen, boolean several) {
        pendingScreen = screen;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, several);
        startActivityForResult(Intent.createChooser(intent, null), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || pendingScreen == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        try {
            for (int i = 0; i < uris.size(); i++) {
                paths.add(copyToCache(uris.get(i), "pick" + System.currentTimeMillis() + "_" + i + ".jpg"));
            }
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (paths.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, pendingScreen);
        if (pendingScreen == PhotoCollageActivity.class) {
            ArrayList<PhotoItem> photos = new ArrayList<>();
            for (String path : paths) {
                photos.add(new PhotoItem(path));
            }
            intent.putExtra("bundle", photos);
        } else {
            intent.putExtra("path", paths.get(0));
        }
        startActivity(intent);
    }

    private String copyToCache(Uri uri, String name) throws IOException {
        File file = new File(getCacheDir(), name);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }
}
