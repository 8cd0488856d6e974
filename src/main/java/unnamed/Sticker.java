/*
 * A collage cell built on DecorationItem. The photo is placed by the inherited origin, scale and
 * rotation fields, drawn centred on the origin and clipped to the frame rectangle. setPoints must
 * run before updateFrame, hitTest or a selected draw, because it creates the four handles and the
 * frame. Dragging code moves one handle, then updateFrame turns that move into new frame edges and
 * snaps all handles back to the corners, so the frame stays axis-aligned. Padding insets the clip
 * and cornerAngle is its corner radius, both in pixels.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.List;

/**
 * One collage cell: a photo, placed by origin, scale and rotation, shown clipped to the cell's
 * frame inset by its padding and rounded by its corner value. Its four corner handles resize the
 * frame.
 */
public class Sticker extends DecorationItem {
    /**
     * setPoints replaces each handle with a fresh copy, so later moves do not change the cell list
     * passed in.
     */
    public ControlPoint topLeftHandle, topRightHandle, bottomRightHandle, bottomLeftHandle;
    /**
     * Axis-aligned cell bounds; also the hit area, and the clip before padding is applied.
     */
    public RectF frame = new RectF();
    public boolean scaledToFill;
    private Bitmap bitmap;
    private String source;
    private boolean selected;
    private int padding;
    private int cornerAngle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Sticker(Bitmap bitmap, Resources resources) {
        this.bitmap = bitmap;
        outlinePaint.setColor(Color.WHITE);
        // The outline and handle dots are 3 px lines and 15 px circles, in pixels rather than dp.
        outlinePaint.setStrokeWidth(3f);
    }

    /** Takes the cell's corners (already in view pixels) as handles; refWidth/refHeight are unused. */
    public void setPoints(Resources resources, List<ControlPoint> cell, int refWidth, int refHeight) {
        topLeftHandle = new ControlPoint(cell.get(0).x, cell.get(0).y);
        topRightHandle = new ControlPoint(cell.get(1).x, cell.get(1).y);
        bottomRightHandle = new ControlPoint(cell.get(2).x, cell.get(2).y);
        bottomLeftHandle = new ControlPoint(cell.get(3).x, cell.get(3).y);
        // Takes the outer extremes, so a slanted quadrilateral becomes its bounding box; e.g.
        // corners (10,20), (110,25), (105,200), (5,195) give the frame 5, 20, 110, 200.
        frame.set(Math.min(topLeftHandle.x, bottomLeftHandle.x), Math.min(topLeftHandle.y, topRightHandle.y),
                Math.max(topRightHandle.x, bottomRightHandle.x), Math.max(bottomLeftHandle.y, bottomRightHandle.y));
    }

    /** The handle moved away from its corner sets that corner's two edges; all handles return to the corners. */
    public void updateFrame() {
        // Only the first handle found away from its corner is applied, in the order TL, TR, BR,
        // BL; the snap below discards moves of any other handle. Example: frame 0,0,100,100 with
        // the top-left handle moved to (20,10) becomes 20,10,100,100.
        if (topLeftHandle.x != frame.left || topLeftHandle.y != frame.top) {
            frame.left = topLeftHandle.x;
            frame.top = topLeftHandle.y;
        } else if (topRightHandle.x != frame.right || topRightHandle.y != frame.top) {
            frame.right = topRightHandle.x;
            frame.top = topRightHandle.y;
        } else if (bottomRightHandle.x != frame.right || bottomRightHandle.y != frame.bottom) {
            frame.right = bottomRightHandle.x;
            frame.bottom = bottomRightHandle.y;
        } else if (bottomLeftHandle.x != frame.left || bottomLeftHandle.y != frame.bottom) {
            frame.left = bottomLeftHandle.x;
            frame.bottom = bottomLeftHandle.y;
        }
        // Snapping keeps each handle on its frame corner, which the comparisons above rely on the
        // next time.
        topLeftHandle.x = frame.left;
        topLeftHandle.y = frame.top;
        topRightHandle.x = frame.right;
        topRightHandle.y = frame.top;
        bottomRightHandle.x = frame.right;
        bottomRightHandle.y = frame.bottom;
        bottomLeftHandle.x = frame.left;
        bottomLeftHandle.y = frame.bottom;
    }

    /**
     * Resets rotation and sets a uniform scale; the photo's centre goes to the given point,
     * because draw centres the bitmap on the origin.
     */
    public void place(Resources resources, float centerX, float centerY, float scale) {
        originX = centerX;
        originY = centerY;
        scaleX = scale;
        scaleY = scale;
        rotation = 0f;
    }

    public boolean hitTest(float x, float y) {
        // Hit testing uses the full frame and ignores padding and rounded corners.
        return frame.contains(x, y);
    }

    @Override
    public boolean containsPoint(float x, float y) {
        return hitTest(x, y);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Insetting a new RectF keeps the padding from changing frame.
        RectF clip = new RectF(frame);
        clip.inset(padding, padding);
        Path path = new Path();
        path.addRoundRect(clip, cornerAngle, cornerAngle, Path.Direction.CW);
        // The clip is set before the transform, so it stays in view coordinates while the photo
        // rotates and scales beneath it.
        canvas.clipPath(path);
        canvas.translate(originX, originY);
        // rotation is held in radians and converted here, because Canvas.rotate takes degrees.
        canvas.rotate((float) Math.toDegrees(rotation));
        canvas.scale(scaleX, scaleY);
        // Offsetting by half the size puts the bitmap's centre on the origin, so scaling and
        // rotation pivot there.
        canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, paint);
        // Restored before the outline, so the border and handles are drawn unclipped and
        // untransformed.
        canvas.restore();
        if (selected) {
            outlinePaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(frame, outlinePaint);
            outlinePaint.setStyle(Paint.Style.FILL);
            for (ControlPoint p : new ControlPoint[]{topLeftHandle, topRightHandle, bottomRightHandle, bottomLeftHandle}) {
                canvas.drawCircle(p.x, p.y, 15f, outlinePaint);
            }
        }
    }

    public float getCenterX() {
        return frame.centerX();
    }

    public float getCenterY() {
        return frame.centerY();
    }

    public RectF getBounds() {
        // Returns the live frame object, so changing it changes the cell.
        return frame;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isLocked() {
        return false;
    }

    public void release() {
        // Recycles the bitmap; the Sticker must not be drawn after this.
        bitmap.recycle();
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getCornerAngle() {
        return cornerAngle;
    }

    public void setCornerAngle(int cornerAngle) {
        this.cornerAngle = cornerAngle;
    }
}
