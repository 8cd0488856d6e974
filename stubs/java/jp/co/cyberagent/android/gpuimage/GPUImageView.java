// Stand-in for GPUImage's GPUImageView (jp.co.cyberagent.android:gpuimage): a plain View that draws the
// filtered image (computed on the CPU) centred inside, on black, instead of a GL surface.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageView extends View {
    private final GPUImage gpuImage;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap shown;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gpuImage = new GPUImage(context);
    }

    public void setImage(File file) {
        gpuImage.setImage(file);
        changed();
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
        changed();
    }

    public void setFilter(GPUImageFilter filter) {
        gpuImage.setFilter(filter);
        changed();
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    private void changed() {
        shown = null;
        invalidate();
    }

    /** What the view shows, at the view's size (the filtered image itself before layout). */
    public Bitmap capture() throws InterruptedException {
        // This capture draws straight into a bitmap on the calling thread; the real GPUImageView
        // waits for its GL thread to render and throws if it is called from the UI thread.
        if (getWidth() == 0 || getHeight() == 0) {
            return gpuImage.getImage() == null ? null : gpuImage.getBitmapWithFilterApplied();
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        Bitmap image = gpuImage.getImage();
        if (image == null || getWidth() == 0 || getHeight() == 0) return;
        float scale = Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
        int w = Math.max(1, Math.round(image.getWidth() * scale)), h = Math.max(1, Math.round(image.getHeight() * scale));
        if (shown == null) {
            // filter a copy at the drawn size, as the GL view renders at its own size
            Bitmap preview = scale < 1 ? Bitmap.createScaledBitmap(image, w, h, true) : image;
            shown = gpuImage.getBitmapWithFilterApplied(preview);
        }
        float left = (getWidth() - w) / 2f, top = (getHeight() - h) / 2f;
        canvas.drawBitmap(shown, null, new RectF(left, top, left + w, top + h), paint);
    }
}
