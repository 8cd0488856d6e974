// Stand-in for UCrop's UCropActivity (com.github.yalantis:ucrop): a plain crop screen. The picture is shown
// fitted; dragging a finger spans the crop rectangle (at first the whole picture); Done writes the crop.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private Bitmap bitmap;
    private CropArea area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        try (InputStream in = getContentResolver().openInputStream(
                (Uri) getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI))) {
            // The picture is decoded whole, on the main thread, with no sampling down and no EXIF
            // rotation, while the real screen loads a sampled-down, upright preview.
            bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new IllegalArgumentException("Cannot decode the picture");
        } catch (Exception e) {
            fail(e);
            return;
        }
        area = new CropArea(this);
        root.addView(area);
        root.addView(done, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        setContentView(root);
    }

    /** Crops the picture to the chosen rectangle (picture pixels) and writes it to the output uri. */
    void crop() {
        Uri out = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        RectF r = area.imageRect();
        int left = (int) r.left, top = (int) r.top;
        int w = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(r.width())));
        int h = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(r.height())));
        try (OutputStream os = getContentResolver().openOutputStream(out)) {
            Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, w, h);
            // Here PNG is chosen from the output path's extension; the real UCrop takes the format
            // from its options and writes JPEG at quality 90 by default.
            boolean png = out.getPath() != null && out.getPath().toLowerCase().endsWith(".png");
            cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, os);
        } catch (Exception e) {
            fail(e);
            return;
        }
        // Only the output uri is returned, while the real screen also adds the crop's aspect
        // ratio, width, height and offsets to the result.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        finish();
    }

    private void fail(Exception e) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        finish();
    }

    /** Shows the picture fitted and the crop rectangle; a drag spans a new rectangle. */
    class CropArea extends View {
        private final Paint paint = new Paint();
        private final RectF image = new RectF();
        private final RectF crop = new RectF(0, 0, 1, 1); // fractions of the picture
        private float downX, downY;

        CropArea(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.WHITE);
        }

        RectF imageRect() {
            return new RectF(crop.left * bitmap.getWidth(), crop.top * bitmap.getHeight(),
                    crop.right * bitmap.getWidth(), crop.bottom * bitmap.getHeight());
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            float s = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float l = (w - bitmap.getWidth() * s) / 2, t = (h - bitmap.getHeight() * s) / 2;
            image.set(l, t, l + bitmap.getWidth() * s, t + bitmap.getHeight() * s);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.BLACK);
            canvas.drawBitmap(bitmap, null, image, null);
            canvas.drawRect(image.left + crop.left * image.width(), image.top + crop.top * image.height(),
                    image.left + crop.right * image.width(), image.top + crop.bottom * image.height(), paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            // A drag is the only gesture here, while the real screen also lets the picture be
            // zoomed, moved and rotated.
            if (image.isEmpty()) return false;
            float x = Math.max(0, Math.min(1, (e.getX() - image.left) / image.width()));
            float y = Math.max(0, Math.min(1, (e.getY() - image.top) / image.height()));
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                downX = x;
                downY = y;
            } else if (Math.abs(x - downX) > 0.01f && Math.abs(y - downY) > 0.01f) {
                crop.set(Math.min(x, downX), Math.min(y, downY), Math.max(x, downX), Math.max(y, downY));
                invalidate();
            }
            return true;
        }
    }
}
