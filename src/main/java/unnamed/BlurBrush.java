/*
 * Strokes the path with a blur mask filter so the line's edges fade out.
 */
package unnamed;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Soft stroke, blurred by half the size in density-independent pixels. */
public class BlurBrush extends BrushDrawing {
    public final float density;

    public BlurBrush(Context context) {
        // Density turns the half-width into pixels for the blur radius.
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = strokePaint();
        // The radius is width/2 times density, with a floor of 1: width 10 at density 2 blurs by
        // 10 pixels.
        paint.setMaskFilter(new BlurMaskFilter(Math.max(1f, getStrokeWidth() / 2 * density), BlurMaskFilter.Blur.NORMAL));
        canvas.drawPath(path, paint);
    }
}
