/*
 * Draws the stroke's path as dashes scaled to the stroke width. A width of 4 gives dashes of 9 px
 * and gaps of 7 px, and the +1 keeps both lengths above zero at width 0.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

/** Dashes two sizes long with gaps of a size and a half. */
public class DashBrush extends BrushDrawing {
    @Override
    public void draw(Canvas canvas) {
        float width = getStrokeWidth();
        Paint paint = strokePaint();
        paint.setPathEffect(new DashPathEffect(new float[]{width * 2 + 1, width * 1.5f + 1}, 0));
        canvas.drawPath(path, paint);
    }
}
