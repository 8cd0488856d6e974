package com.ralnetix.photoeditor.photoeditorpro.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ralnetix.photoeditor.photoeditorpro.R;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import unnamed.BaseActivity;

/**
 * Blurs the photo at extra "path" outside a sharp circle the finger moves; the seek bar sets
 * the blur strength. Save writes cache/image.png and answers RESULT_OK.
 */
public class LensBlurActivity extends BaseActivity {
    private Bitmap photo;
    private Bitmap blurred;
    private Bitmap result;
    private ImageView imageView;
    /** Centre and radius of the sharp circle, in photo pixels. */
    float centerX, centerY, radius;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lens_blur);
        FrameActivity.setupToolbar(this, R.id.lens_toolbar);
        photo = FrameActivity.loadPhoto(getIntent().getStringExtra("path"));
        centerX = photo.getWidth() / 2f;
        centerY = photo.getHeight() / 2f;
        radius = Math.min(photo.getWidth(), photo.getHeight()) / 4f;
        imageView = findViewById(R.id.lens_image);
        imageView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                Matrix inverse = new Matrix();
                imageView.getImageMatrix().invert(inverse);
                float[] p = {event.getX() - imageView.getPaddingLeft(), event.getY() - imageView.getPaddingTop()};
                inverse.mapPoints(p);
                centerX = p[0];
                centerY = p[1];
                compose();
            }
            return true;
        });
        SeekBar strength = findViewById(R.id.lens_strength);
        strength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                blur(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        blur(strength.getProgress());
    }

    /** Progress 0..100 gives a Gaussian blur of size 0..10. */
    void blur(int progress) {
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setImage(photo);
        gpuImage.setFilter(new GPUImageGaussianBlurFilter(progress / 10f));
        blurred = gpuImage.getBitmapWithFilterApplied();
        compose();
    }

    /** Blurred photo with the sharp one shown through a circle that fades out over its outer third. */
    void compose() {
        result = blurred.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        int layer = canvas.saveLayer(null, null);
        canvas.drawBitmap(photo, 0, 0, null);
        Paint mask = new Paint();
        mask.setShader(new RadialGradient(centerX, centerY, radius * 1.5f, new int[]{Color.BLACK, Color.BLACK, Color.TRANSPARENT},
                new float[]{0f, 0.67f, 1f}, Shader.TileMode.CLAMP));
        mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, 0, result.getWidth(), result.getHeight(), mask);
        canvas.restoreToCount(layer);
        imageView.setImageBitmap(result);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            FrameActivity.saveResult(this, result);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
