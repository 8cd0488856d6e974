package com.ralnetix.photoeditor.photoeditorpro.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.ralnetix.photoeditor.photoeditorpro.R;

import unnamed.BaseActivity;

/**
 * Shows the picture a screen saved (extra "path").
 */
public class SaveActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        String path = getIntent().getStringExtra("path");
        ImageView image = findViewById(R.id.saved_image);
        if (path != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }
}
