/*
 * Lets the user cut a free-form shape out of a picture. onTouchEvent collects finger positions
 * into points, and onDraw shows the picture unscaled with the trace as a white line. cropBitmap
 * reuses those points; because the picture sits unscaled at the origin, view coordinates are
 * picture pixels. It rasterises the polygon into a 0..1 mask over its bounding box, optionally
 * blurs the mask, and multiplies each pixel's alpha by it. The result is saved as a PNG in the
 * cache directory, and getUrl then returns its path.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows a picture at (0,0); the finger traces an area, closed when it lifts. cropBitmap cuts the
 * traced area out (transparent outside, optionally with a soft edge) and writes it as PNG.
 */
public class CropView extends View {
    /**
     * Blur radius in pixels. Each pass averages 2 × 10 + 1 = 21 samples.
     */
    private static final int FEATHER = 10;
    private final List<Point> points = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private boolean feather, closed;
    private String url;

    public CropView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public List<Point> getPoints() {
        // Returns the live list, so changes made through it show in the next draw and the next
        // crop.
        return points;
    }

    public void resetCrop() {
        points.clear();
        closed = false;
        invalidate();
    }

    public void setFeather(boolean feather) {
        this.feather = feather;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event adds a point, including moves and the lift. Only a press clears the earlier
        // trace first.
        if (event.getAction() == MotionEvent.ACTION_DOWN) resetCrop();
        points.add(new Point((int) event.getX(), (int) event.getY()));
        // The drawn path is closed only when the event that lifts the finger arrives.
        closed = event.getAction() == MotionEvent.ACTION_UP;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) canvas.drawBitmap(bitmap, 0, 0, null);
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) path.moveTo(points.get(i).x, points.get(i).y);
            else path.lineTo(points.get(i).x, points.get(i).y);
        }
        if (closed) path.close();
        canvas.drawPath(path, paint);
    }

    /** The traced area of the picture, or null for fewer than three points; also written to getUrl(). */
    public Bitmap cropBitmap() {
        if (points.size() < 3 || bitmap == null) return null;
        Rect r = new Rect(points.get(0).x, points.get(0).y, points.get(0).x, points.get(0).y);
        for (Point p : points) r.union(p.x, p.y);
        // Clips the trace's bounding box to the picture. A trace wholly outside the picture, or a
        // box with no area, gives null.
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || r.isEmpty()) return null;
        int w = r.width(), h = r.height();
        float[] mask = new float[w * h];
        float[] xs = new float[points.size()];
        for (int y = 0; y < h; y++) {
            // scan line fill (even-odd) of the traced polygon
            float sy = r.top + y + 0.5f;
            int n = 0;
            for (int i = 0; i < points.size(); i++) {
                Point a = points.get(i), b = points.get((i + 1) % points.size());
                // An edge counts only when its ends lie on opposite sides of the scan line at the
                // pixel centre. This also skips horizontal edges, so b.y - a.y is never zero here.
                // The (i + 1) % size step joins the last point back to the first, so an unclosed
                // trace is filled as if closed.
                if ((a.y <= sy) != (b.y <= sy)) xs[n++] = a.x + (sy - a.y) * (b.x - a.x) / (b.y - a.y) - r.left;
            }
            Arrays.sort(xs, 0, n);
            for (int k = 0; k + 1 < n; k += 2) {
                // Fills between each sorted pair of crossings, clamped to the box. For example,
                // crossings at 2.4 and 7.6 round to 2 and 8 and fill columns 2 to 7.
                for (int x = Math.max(0, Math.round(xs[k])); x < Math.min(w, Math.round(xs[k + 1])); x++) {
                    mask[y * w + x] = 1f;
                }
            }
        }
        if (feather) {
            // Blurs rows first (lines of w, step 1) and then columns (lines of h, step w). Inside
            // an edge away from the box border, the first filled pixel averages 11 ones out of 21
            // samples, about 0.52.
            mask = boxBlur(boxBlur(mask, w, h, 1, w), h, w, w, 1);
        }
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, r.left, r.top, w, h);
        for (int i = 0; i < px.length; i++) {
            // Scales only the alpha and keeps the colour bits. An opaque pixel at mask 0.52 gets
            // alpha 133.
            int alpha = Math.round((px[i] >>> 24) * mask[i]);
            px[i] = (alpha << 24) | (px[i] & 0xFFFFFF);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        // The file is named by the current time in milliseconds. If writing fails, the method
        // returns null and getUrl keeps its earlier value.
        File file = new File(getContext().getCacheDir(), "cut_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream os = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (Exception e) {
            return null;
        }
        url = file.getAbsolutePath();
        return out;
    }

    /** Box blur of radius FEATHER along lines of length n, edges clamped. */
    private static float[] boxBlur(float[] src, int n, int lines, int step, int lineStep) {
        float[] dst = new float[src.length];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < n; i++) {
                float sum = 0;
                for (int k = -FEATHER; k <= FEATHER; k++) {
                    // Indexes outside the line are clamped to its ends, so at the box border the
                    // edge value repeats rather than fading to zero.
                    sum += src[line * lineStep + Math.max(0, Math.min(n - 1, i + k)) * step];
                }
                dst[line * lineStep + i * step] = sum / (2 * FEATHER + 1);
            }
        }
        return dst;
    }
}
