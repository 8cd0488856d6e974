/*
 * Stamps a filled circle along the path with PathDashPathEffect, moving each stamp without turning
 * it. A width of 4 gives 4 px dots every 6 px, leaving 2 px gaps. Widths below 1 are raised to 1.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;

/** Round dots one size across, a size and a half apart. */
public class DottedBrush extends BrushDrawing {
    @Override
    public void draw(Canvas canvas) {
        float width = Math.max(1f, getStrokeWidth());
        Path dot = new Path();
        dot.addCircle(0, 0, width / 2, Path.Direction.CW);
        Paint paint = strokePaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(new PathDashPathEffect(dot, width * 1.5f, 0, PathDashPathEffect.Style.TRANSLATE));
        canvas.drawPath(path, paint);
    }
}
