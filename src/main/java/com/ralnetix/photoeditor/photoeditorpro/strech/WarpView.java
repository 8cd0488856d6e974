/*
 * Warps a bitmap by drawing it through a grid of (MESH+1) x (MESH+1) vertices and moving those
 * vertices with the finger. buildMesh lays out the rest grid in orig and a working copy in verts
 * whenever the bitmap or the view size changes. onTouchEvent shifts the verts near the previous
 * touch point. onDraw hands verts to Canvas.drawBitmapMesh. orig never moves, so erase mode and
 * reset can pull verts back toward it, and touches are ignored until a bitmap has been set.
 */
package com.ralnetix.photoeditor.photoeditorpro.strech;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Warps a picture through a 40x40 mesh under the finger. Modes: 0 pull (bulge out), 1 push (pinch in),
 * 2 move (drag the pixels along), 3 erase (back toward the original).
 */
public class WarpView extends View {
    private static final int MESH = 40;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    /**
     * Interleaved x,y pairs, row by row. verts is the warped copy, and orig is the rest grid,
     * whose last pair is the mesh's bottom-right corner.
     */
    private float[] verts, orig;
    private int mode;
    private float lastX, lastY;

    public WarpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWarpBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        buildMesh();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void reset() {
        if (orig != null) verts = orig.clone();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        buildMesh();
    }

    /** An even mesh over the view (or the picture's own size before layout). */
    private void buildMesh() {
        if (bitmap == null) return;
        // Before layout getWidth is 0, so the bitmap's size is used. onSizeChanged later rebuilds
        // the mesh with the view size, which discards any warp made so far.
        float w = getWidth() > 0 ? getWidth() : bitmap.getWidth();
        float h = getHeight() > 0 ? getHeight() : bitmap.getHeight();
        // 41 x 41 vertices times 2 coordinates gives 3362 floats, the
        // (meshWidth+1)*(meshHeight+1)*2 that drawBitmapMesh reads.
        orig = new float[(MESH + 1) * (MESH + 1) * 2];
        for (int y = 0, i = 0; y <= MESH; y++) {
            for (int x = 0; x <= MESH; x++, i += 2) {
                orig[i] = w * x / MESH;
                orig[i + 1] = h * y / MESH;
            }
        }
        verts = orig.clone();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (verts == null) return false;
        float x = event.getX(), y = event.getY();
        // Each step is measured from the previous point, so on touch-down that point becomes the
        // current one and move mode shifts nothing on that event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        }
        // The last orig pair holds the mesh's width and height, so the radius is an eighth of the
        // shorter side: an 800x600 mesh gives 75.
        float radius = Math.min(orig[orig.length - 2], orig[orig.length - 1]) / 8f;
        for (int i = 0; i < verts.length; i += 2) {
            float dx = verts[i] - lastX, dy = verts[i + 1] - lastY;
            // d2 is the squared distance over the squared radius. The weight (1-d2)² falls from 1
            // at the centre to 0 at the rim, so halfway out d2 = 0.25 and w = 0.5625.
            float d2 = (dx * dx + dy * dy) / (radius * radius);
            if (d2 >= 1) continue;
            float w = (1 - d2) * (1 - d2);
            if (mode == 2) {
                verts[i] += (x - lastX) * w;
                verts[i + 1] += (y - lastY) * w;
            } else if (mode == 3) {
                verts[i] += (orig[i] - verts[i]) * w * 0.5f;
                verts[i + 1] += (orig[i + 1] - verts[i + 1]) * w * 0.5f;
            } else {
                // Pull moves a vertex away from the touch point by 10% of its offset times the
                // weight, and push moves it toward the point by the same amount.
                float s = (mode == 0 ? 0.1f : -0.1f) * w;
                verts[i] += dx * s;
                verts[i + 1] += dy * s;
            }
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null && verts != null) {
            canvas.drawBitmapMesh(bitmap, MESH, MESH, verts, 0, null, 0, paint);
        }
    }
}
