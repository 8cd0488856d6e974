/*
 * Every point added to a stroke gets DOTS_PER_POINT random offsets, which are kept so redraws show
 * the same pattern. The offsets are stored in unit-circle coordinates and multiplied by the
 * current stroke width in draw. Dots belong to points by index: dot i uses point i /
 * DOTS_PER_POINT.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Random;

/** Fine dots sprayed at random within one size of each touch point. */
public class SprayBrush extends BrushDrawing {
    public static final int DOTS_PER_POINT = 12;
    public final Random random = new Random();
    /** Offsets inside the unit circle, DOTS_PER_POINT for each point; scaled by the size when drawn. */
    public final ArrayList<PointF> dots = new ArrayList<>();

    @Override
    public void addPoint(float x, float y, boolean first) {
        super.addPoint(x, y, first);
        // After the base call adds the point, a list of one point marks a new stroke, so the old
        // dots are dropped.
        if (points.size() == 1) {
            dots.clear();
        }
        for (int i = 0; i < DOTS_PER_POINT; i++) {
            double angle = random.nextDouble() * 2 * Math.PI;
            // Taking the square root of a uniform value spreads the dots evenly over the disc
            // instead of crowding them at its centre.
            double radius = Math.sqrt(random.nextDouble());
            dots.add(new PointF((float) (radius * Math.cos(angle)), (float) (radius * Math.sin(angle))));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = strokePaint();
        paint.setStyle(Paint.Style.FILL);
        float width = getStrokeWidth();
        // The dot radius is a tenth of the width and at least 1 px; e.g. width 30 gives 3.
        float dot = Math.max(1f, width / 10);
        for (int i = 0; i < dots.size(); i++) {
            PointF point = points.get(i / DOTS_PER_POINT);
            PointF offset = dots.get(i);
            canvas.drawCircle(point.x + offset.x * width, point.y + offset.y * width, dot, paint);
        }
    }
}
