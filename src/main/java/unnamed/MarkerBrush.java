/*
 * A BrushDrawing that strokes the path with square caps at reduced opacity.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Flat marker: square ends, three fifths of the alpha. */
public class MarkerBrush extends BrushDrawing {
    @Override
    public void draw(Canvas canvas) {
        Paint paint = strokePaint();
        paint.setStrokeCap(Paint.Cap.SQUARE);
        // Example: alpha 255 becomes 255 * 3 / 5 = 153, because integer division rounds down.
        paint.setAlpha(getAlpha() * 3 / 5);
        canvas.drawPath(path, paint);
    }
}
