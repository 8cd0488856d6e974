/*
 * Records touch points as a smoothed Path and strokes it with a paint rebuilt from the BrushObject
 * state at every draw. handleTouch feeds down, move and up points to addPoint, which chains
 * quadratic segments through midpoints. renderPreview replays SAMPLE into the same path and draws
 * it onto a 620x140 bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.ArrayList;

/** Plain round stroke along the finger's path; the other path brushes draw the same path their way. */
public class BrushDrawing extends BrushObject {
    /** x,y of the 21 points of the sample stroke every preview draws. */
    static final int[] SAMPLE = {35, 48, 41, 51, 65, 79, 75, 84, 85, 96, 110, 96, 140, 85, 170, 75, 200, 65, 230, 55,
            260, 45, 290, 35, 320, 35, 350, 45, 370, 58, 390, 76, 410, 90, 430, 90, 460, 76, 490, 64, 510, 54};
    /**
     * Both are reused across strokes, and a new first point clears them.
     */
    public final Path path = new Path();
    public final ArrayList<PointF> points = new ArrayList<>();

    @Override
    public void handleTouch(MotionEvent event) {
        int action = event.getAction();
        // Other actions, such as cancel, are ignored.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            addPoint(event.getX(), event.getY(), action == MotionEvent.ACTION_DOWN);
            if (action == MotionEvent.ACTION_UP) {
                // The curves stop at the midpoint before the last point, so a straight line to the
                // up position finishes the stroke.
                path.lineTo(event.getX(), event.getY());
            }
        }
    }

    /** The first point starts the path; each later one curves through the last to their midpoint. */
    public void addPoint(float x, float y, boolean first) {
        // An empty point list also restarts the path, so a move with no earlier down begins a path
        // instead of reading a missing last point.
        if (first || points.isEmpty()) {
            path.reset();
            points.clear();
            path.moveTo(x, y);
        } else {
            PointF last = points.get(points.size() - 1);
            // The last point is the control and the midpoint is the end, which keeps joins smooth:
            // after (35,48) and (41,51) the segment ends at (38,49.5).
            path.quadTo(last.x, last.y, (last.x + x) / 2, (last.y + y) / 2);
        }
        points.add(new PointF(x, y));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, strokePaint());
    }

    @Override
    public Bitmap renderPreview() {
        // Replaying the sample resets this brush's path and points, so a stroke already on this
        // object is replaced.
        for (int i = 0; i < SAMPLE.length; i += 2) {
            addPoint(SAMPLE[i], SAMPLE[i + 1], i == 0);
        }
        // The sample spans x 35..510 and y 35..96, so it fits inside 620x140.
        Bitmap bitmap = Bitmap.createBitmap(620, 140, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A stroke paint made from the current state, so setters called after the touch still count. */
    public Paint strokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getColor());
        paint.setAlpha(getAlpha());
        paint.setStrokeWidth(getStrokeWidth());
        paint.setStrokeCap(getStrokeCap());
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }
}
