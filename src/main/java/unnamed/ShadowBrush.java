/*
 * Strokes the path once with a drop shadow.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Stroke with a soft dark shadow below and to the right. */
public class ShadowBrush extends BrushDrawing {
    @Override
    public void draw(Canvas canvas) {
        float width = getStrokeWidth();
        Paint paint = strokePaint();
        // Example: width 12 gives blur 7 and an offset of 5 on both axes, in black at half the
        // brush alpha.
        paint.setShadowLayer(width / 2 + 1, width / 3 + 1, width / 3 + 1, Color.argb(getAlpha() / 2, 0, 0, 0));
        canvas.drawPath(path, paint);
    }
}
