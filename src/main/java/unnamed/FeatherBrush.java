/*
 * Draws the path five times, shifted diagonally by -2 to +2 steps of a fifth of the width. The
 * copies' alpha is 1/3, 2/3, full, 2/3 and 1/3 of the brush alpha by integer division; 255 gives
 * 85, 170, 255, 170, 85.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Five thin strokes side by side across one size, fainter toward the edges. */
public class FeatherBrush extends BrushDrawing {
    @Override
    public void draw(Canvas canvas) {
        float step = getStrokeWidth() / 5;
        Paint paint = strokePaint();
        paint.setStrokeWidth(Math.max(1f, step));
        for (int i = -2; i <= 2; i++) {
            paint.setAlpha(getAlpha() * (3 - Math.abs(i)) / 3);
            // save and restore undo each shift, so every copy is offset from the unshifted canvas.
            canvas.save();
            canvas.translate(i * step, i * step);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }
}
