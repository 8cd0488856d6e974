/*
 * Draws a brush stroke as a thin line that weaves around the inherited path. offsetPath samples
 * the path every 2 pixels and shifts each point sideways by offsetAt, which subclasses override to
 * change the wave's shape.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

/** A thin line swinging one size to each side of the finger's path on a sine wave. */
public class WaveBrush extends BrushDrawing {
    @Override
    public void draw(Canvas canvas) {
        Paint paint = strokePaint();
        // The line is a third of the stroke width, but never under 2 px.
        paint.setStrokeWidth(Math.max(2f, getStrokeWidth() / 3));
        canvas.drawPath(offsetPath(), paint);
    }

    /** Sideways offset at distance d along the path. */
    public float offsetAt(float d) {
        // A sine wave with amplitude w and wavelength 2π(w+4), where w is the stroke width. For w
        // = 8, the line swings 8 px to each side and one wave is about 75 px long.
        return (float) Math.sin(d / (getStrokeWidth() + 4)) * getStrokeWidth();
    }

    /** The path walked in 2-pixel steps, each point moved along the normal by offsetAt. */
    public Path offsetPath() {
        PathMeasure measure = new PathMeasure(path, false);
        Path out = new Path();
        float[] pos = new float[2];
        float[] tan = new float[2];
        // An empty path has length 0, so the loop runs once and the result is a lone moveTo.
        for (float d = 0; d <= measure.getLength(); d += 2) {
            measure.getPosTan(d, pos, tan);
            float offset = offsetAt(d);
            // (-tan.y, tan.x) is the unit tangent turned 90 degrees, the normal along which the
            // offset is applied.
            float x = pos[0] - tan[1] * offset;
            float y = pos[1] + tan[0] * offset;
            if (d == 0) {
                out.moveTo(x, y);
            } else {
                out.lineTo(x, y);
            }
        }
        return out;
    }
}
