/*
 * Draws the stroke path with the CLEAR transfer mode, which makes the covered pixels of the target
 * transparent whatever the paint colour.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/** Clears what lies under the stroke. */
public class EraserBrush extends BrushDrawing {
    @Override
    public void draw(Canvas canvas) {
        Paint paint = strokePaint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(path, paint);
    }
}
