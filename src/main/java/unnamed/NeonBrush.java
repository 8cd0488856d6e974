/*
 * Draws each stroke twice: a blurred pass in the brush colour, then a white pass a third as wide
 * on top.
 */
package unnamed;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Blurred glow in the colour with a thin white core. */
public class NeonBrush extends BrushDrawing {
    @Override
    public void draw(Canvas canvas) {
        Paint glow = strokePaint();
        // The blur radius equals the stroke width but is at least 1, because BlurMaskFilter needs
        // a positive radius.
        glow.setMaskFilter(new BlurMaskFilter(Math.max(1f, getStrokeWidth()), BlurMaskFilter.Blur.NORMAL));
        canvas.drawPath(path, glow);
        Paint core = strokePaint();
        core.setColor(Color.WHITE);
        core.setAlpha(getAlpha());
        core.setStrokeWidth(getStrokeWidth() / 3);
        canvas.drawPath(path, core);
    }
}
