/*
 * A full-size ImageView that draws one bitmap through its own Matrix and lets the user move, scale
 * and rotate it. setBitmap resets placement, and place centres the picture once the view has a
 * size, from onSizeChanged or on the first draw. onTouchEvent runs a small state machine: the red
 * corner deletes through the listener, the blue corner rotates and scales about the picture's
 * centre, a touch inside drags, and a second finger turns a drag or handle gesture into a pinch.
 * Touches outside the picture return false, so overlapping stickers underneath can take them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A movable overlay picture. It fills its parent and draws one bitmap through a matrix. In edit
 * mode it shows a border, a delete handle (top left) and a scale/rotate handle (bottom right).
 * Touches outside the picture are not taken, so stickers below receive them.
 */
public class ImageSticker extends ImageView {

    /**
     * Callbacks to the host: onDelete comes from the red handle, and onBringToFront and onEdit
     * come when a touch lands on the picture.
     */
    public interface ImageStickerListener {
        void onDelete();

        void onBringToFront(ImageSticker sticker);

        void onEdit(ImageSticker sticker);
    }

    /**
     * Gesture states: NONE between gestures, DRAG for one finger on the picture, HANDLE for the
     * blue corner, and PINCH after a second finger joins.
     */
    private static final int NONE = 0, DRAG = 1, HANDLE = 2, PINCH = 3;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * True once place has set the first matrix, so later size changes and draws keep the user's
     * transform.
     */
    private boolean placed;
    private boolean inEdit;
    private ImageStickerListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * About 12 dp in pixels; each handle's hit area is 1.5 times this.
     */
    private final float handleRadius;
    private int mode = NONE;
    /**
     * State kept from the previous event: the last touch point for drags, and the last distance
     * and angle for handle and pinch gestures.
     */
    private float lastX, lastY, lastDist, lastAngle;

    public ImageSticker(Context context) {
        super(context);
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
        // The border stroke is a sixth of the handle radius, about 2 dp.
        framePaint.setStrokeWidth(handleRadius / 6);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing placed makes place recentre the new bitmap. If the view has no size yet,
        // onSizeChanged or onDraw does it later.
        placed = false;
        place();
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Sends the standard ImageView setters through setBitmap, so the picture is drawn with
        // this class's matrix.
        setBitmap(bm);
    }

    @Override
    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        postInvalidate();
    }

    public void setOperationListener(ImageStickerListener listener) {
        this.listener = listener;
    }

    /** Centres the picture with its longer side at half the shorter side of the view. */
    private void place() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 1000 x 800 view and a 400 x 200 bitmap give scale 800 / 2 / 400 = 1, so the
        // bitmap is drawn 400 x 200 at (300, 300).
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** Corners of the picture in view coordinates: TL, TR, BR, BL. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        // Mapping through the matrix follows any rotation, so in general the corners do not form
        // an axis-aligned rectangle.
        matrix.mapPoints(pts);
        return pts;
    }

    private float[] centre() {
        float[] c = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(c);
        return c;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Fallback placement for a bitmap set before layout; it returns at once when the bitmap is
        // already placed.
        place();
        canvas.drawBitmap(bitmap, matrix, paint);
        if (inEdit) {
            float[] p = corners();
            framePaint.setColor(Color.WHITE);
            framePaint.setStyle(Paint.Style.STROKE);
            for (int i = 0; i < 8; i += 2) {
                // Joins each corner to the next one, and the modulo wraps from bottom left back to
                // top left.
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], framePaint);
            }
            framePaint.setStyle(Paint.Style.FILL);
            framePaint.setColor(Color.RED);
            // Red delete handle on the top-left corner and blue transform handle on the
            // bottom-right corner, matching the checks in onTouchEvent.
            canvas.drawCircle(p[0], p[1], handleRadius, framePaint);
            framePaint.setColor(Color.BLUE);
            canvas.drawCircle(p[4], p[5], handleRadius, framePaint);
        }
    }

    private boolean near(float x, float y, float hx, float hy) {
        // The hit radius is 1.5 handle radii, i.e. about 18 dp around the handle's centre.
        return Math.hypot(x - hx, y - hy) <= handleRadius * 1.5;
    }

    private boolean inside(float x, float y) {
        // Maps the touch back into bitmap coordinates with the inverse matrix, so the test
        // respects rotation and scale.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                // Handles are tested before the picture itself, with delete first, so a tap on a
                // handle that overlaps the picture never starts a drag.
                if (inEdit && near(x, y, p[0], p[1])) {
                    if (listener != null) {
                        listener.onDelete();
                    }
                    return true;
                }
                if (inEdit && near(x, y, p[4], p[5])) {
                    mode = HANDLE;
                    float[] c = centre();
                    // Baseline distance and angle from the centre; each move scales and rotates by
                    // the change from these.
                    lastDist = (float) Math.hypot(x - c[0], y - c[1]);
                    lastAngle = angle(c[0], c[1], x, y);
                    return true;
                }
                if (!inside(x, y)) {
                    // Not consuming the down lets the parent offer the gesture to the views below.
                    return false;
                }
                mode = DRAG;
                lastX = x;
                lastY = y;
                if (listener != null) {
                    listener.onBringToFront(this);
                }
                // Moves this view to the end of its parent's children, so it draws above the
                // others and is hit first.
                bringToFront();
                if (!inEdit && listener != null) {
                    // Asks for edit mode only when not already editing; what edit mode involves is
                    // left to the listener.
                    listener.onEdit(this);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger only converts an active drag or handle gesture. A pinch whose
                // first finger missed the picture never starts, because that down was not
                // consumed.
                if (mode != NONE && event.getPointerCount() == 2) {
                    mode = PINCH;
                    lastDist = pinchDistance(event);
                    lastAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Deltas are applied after the current matrix, in view coordinates, so the
                    // picture follows the finger exactly.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == HANDLE) {
                    float[] c = centre();
                    float dist = (float) Math.hypot(x - c[0], y - c[1]);
                    float a = angle(c[0], c[1], x, y);
                    transform(dist, a, c[0], c[1]);
                } else if (mode == PINCH && event.getPointerCount() >= 2) {
                    // The pivot is the midpoint of the first two pointers.
                    transform(pinchDistance(event), angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1)),
                            (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == PINCH) {
                    // Lifting one finger ends the pinch without falling back to a drag; the
                    // remaining finger does nothing until a new down.
                    mode = NONE;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
            default:
                // Other actions are consumed only while a gesture is running.
                return mode != NONE;
        }
    }

    /** Scales by dist / lastDist and rotates by a - lastAngle around (px, py). */
    private void transform(float dist, float a, float px, float py) {
        // Scaling is skipped when either distance is zero, which avoids dividing by zero or
        // collapsing the matrix; rotation still applies. Example: lastDist 100 and dist 150 scale
        // by 1.5 around the pivot.
        if (lastDist > 0 && dist > 0) {
            float s = dist / lastDist;
            matrix.postScale(s, s, px, py);
        }
        matrix.postRotate(a - lastAngle, px, py);
        // Storing the new values means the next call applies only the further change.
        lastDist = dist;
        lastAngle = a;
    }

    private static float pinchDistance(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    private static float angle(float x0, float y0, float x1, float y1) {
        // Degrees of the line from the first point to the second, between -180 and 180. A jump
        // across that boundary still gives the right turn, because rotating by 359 is the same as
        // rotating by -1.
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }
}
