/*
 * The blur radius is the width times one minus hardness, so width 20 at hardness 0.75 gives 5 px.
 * Hardness of 1 or more gives no radius, and the mask filter is then left off.
 */
package unnamed;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Stroke with soft edges: the lower the hardness, the wider the blur. */
public class FadeBrush extends BrushDrawing {
    @Override
    public void draw(Canvas canvas) {
        Paint paint = strokePaint();
        float radius = getStrokeWidth() * (1 - getHardness());
        if (radius > 0) {
            paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        }
        canvas.drawPath(path, paint);
    }
}
