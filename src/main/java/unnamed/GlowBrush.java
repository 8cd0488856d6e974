/*
 * Paints the path with a SOLID blur mask, which keeps the stroke itself opaque and adds a fading
 * halo outside it. The halo radius equals the width, at least 1 px.
 */
package unnamed;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Solid stroke with a glow of one size around it. */
public class GlowBrush extends BrushDrawing {
    @Override
    public void draw(Canvas canvas) {
        Paint paint = strokePaint();
        paint.setMaskFilter(new BlurMaskFilter(Math.max(1f, getStrokeWidth()), BlurMaskFilter.Blur.SOLID));
        canvas.drawPath(path, paint);
    }
}
