/*
 * Freehand brush that builds one smoothed path per stroke from touch events and draws it as a
 * chain of triangles stamped along that path. A touch down restarts the path, and each later point
 * adds a quadratic curve whose control is the previous point, with lastX and lastY carrying that
 * point between calls. The setters keep the stored fields and the shared Paint in step.
 * renderPreview replays a fixed set of points into a new bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.view.MotionEvent;

public class StrokeRenderer extends BrushObject {
    public int alpha;
    public int baseWidth;
    public int color;
    public int dashWidth;
    public int lastX;
    public int lastY;
    public int lineStyle;
    /**
     * Shared by draw and the setters, which write color, alpha, cap and stroke width straight into
     * it.
     */
    public Paint paint = new Paint();
    public Path path = new Path();
    public float sizeScale;
    public Paint.Cap strokeCap;

    /**
     * A triangle centred on the origin, used as the dash stamp; size 10 gives corners (-5,-5),
     * (5,-5) and (0,5).
     */
    public final Path createDashPath(float size) {
        Path path = new Path();
        float half = size / 2.0f;
        float negHalf = -half;
        path.moveTo(negHalf, negHalf);
        path.lineTo(half, negHalf);
        path.lineTo(0.0f, half);
        path.close();
        return path;
    }

    @Override
    public void draw(Canvas canvas) {
        // A new effect is built on every draw, so a width change takes effect at the next draw.
        // ROTATE turns each triangle to follow the path, with one stamp every dashWidth pixels.
        this.paint.setPathEffect(new PathDashPathEffect(createDashPath(this.dashWidth), this.dashWidth, 0.0f, PathDashPathEffect.Style.ROTATE));
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    public int getAlpha() {
        return this.alpha;
    }

    @Override
    public int getBaseWidth() {
        return this.baseWidth;
    }

    @Override
    public int getColor() {
        return this.color;
    }

    @Override
    public int getLineStyle() {
        return this.lineStyle;
    }

    @Override
    public float getSizeScale() {
        return this.sizeScale;
    }

    /**
     * Adds a segment to the stored last point that moveTo or quadTo set.
     */
    public final void lineTo(float x, float y) {
        this.path.lineTo(this.lastX, this.lastY);
    }

    public final void moveTo(float x, float y) {
        // Resetting drops the previous stroke, so only the latest stroke is kept and drawn.
        this.path.reset();
        this.path.moveTo(x, y);
        this.lastX = (int) x;
        this.lastY = (int) y;
    }

    @Override
    public void handleTouch(MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // Other actions are ignored.
        switch (motionEvent.getAction()) {
            // A down event runs moveTo, lineTo and quadTo on the same point, giving a zero-length
            // start that later moves extend.
            case MotionEvent.ACTION_DOWN:
                moveTo(x, y);
                // falls through: the first point also extends the path
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                lineTo(x, y);
                quadTo(x, y);
                break;
        }
    }

    /**
     * Empty in this class. The class is not final, so subclasses can override this hook, which
     * renderPreview calls with true before tracing.
     */
    public void prepare(boolean preview) {
    }

    public final void quadTo(float x, float y) {
        int lastX = this.lastX;
        int lastY = this.lastY;
        // The previous point is the control and the midpoint is the end: from (10,20) toward
        // (30,40) the curve ends at (20,30), and (30,40), cut to ints, becomes the next control.
        this.path.quadTo(lastX, lastY, (lastX + x) / 2.0f, (lastY + y) / 2.0f);
        this.lastX = (int) x;
        this.lastY = (int) y;
    }

    @Override
    public Bitmap renderPreview() {
        prepare(true);
        // One moveTo and twenty quadTo calls on points passed through ScaledPoint trace a wave,
        // drawn into a fresh 620 by 140 bitmap on each call.
        ScaledPoint point1 = new ScaledPoint(35, 48, 12, 8);
        moveTo(point1.getX(), point1.getY());
        ScaledPoint point2 = new ScaledPoint(41, 51, 12, 8);
        quadTo(point2.getX(), point2.getY());
        ScaledPoint point3 = new ScaledPoint(65, 79, 12, 8);
        quadTo(point3.getX(), point3.getY());
        ScaledPoint point4 = new ScaledPoint(75, 84, 12, 8);
        quadTo(point4.getX(), point4.getY());
        ScaledPoint point5 = new ScaledPoint(85, 96, 12, 8);
        quadTo(point5.getX(), point5.getY());
        ScaledPoint point6 = new ScaledPoint(110, 96, 12, 8);
        quadTo(point6.getX(), point6.getY());
        ScaledPoint point7 = new ScaledPoint(140, 85, 12, 8);
        quadTo(point7.getX(), point7.getY());
        ScaledPoint point8 = new ScaledPoint(170, 75, 12, 8);
        quadTo(point8.getX(), point8.getY());
        ScaledPoint point9 = new ScaledPoint(200, 65, 12, 8);
        quadTo(point9.getX(), point9.getY());
        ScaledPoint point10 = new ScaledPoint(230, 55, 12, 8);
        quadTo(point10.getX(), point10.getY());
        ScaledPoint point11 = new ScaledPoint(260, 45, 12, 8);
        quadTo(point11.getX(), point11.getY());
        ScaledPoint point12 = new ScaledPoint(290, 35, 12, 8);
        quadTo(point12.getX(), point12.getY());
        ScaledPoint point13 = new ScaledPoint(320, 35, 12, 8);
        quadTo(point13.getX(), point13.getY());
        ScaledPoint point14 = new ScaledPoint(350, 45, 12, 8);
        quadTo(point14.getX(), point14.getY());
        ScaledPoint point15 = new ScaledPoint(370, 58, 12, 8);
        quadTo(point15.getX(), point15.getY());
        ScaledPoint point16 = new ScaledPoint(390, 76, 12, 8);
        quadTo(point16.getX(), point16.getY());
        ScaledPoint point17 = new ScaledPoint(410, 90, 12, 8);
        quadTo(point17.getX(), point17.getY());
        ScaledPoint point18 = new ScaledPoint(430, 90, 12, 8);
        quadTo(point18.getX(), point18.getY());
        ScaledPoint point19 = new ScaledPoint(460, 76, 12, 8);
        quadTo(point19.getX(), point19.getY());
        ScaledPoint point20 = new ScaledPoint(490, 64, 12, 8);
        quadTo(point20.getX(), point20.getY());
        ScaledPoint point21 = new ScaledPoint(510, 54, 12, 8);
        quadTo(point21.getX(), point21.getY());
        Bitmap bitmap = Bitmap.createBitmap(620, 140, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColor(int color) {
        this.color = color;
        this.paint.setColor(color);
    }

    @Override
    public void setLineStyle(int lineStyle) {
        // Only stored; neither the paint nor draw reads it in this class.
        this.lineStyle = lineStyle;
    }

    @Override
    public void setSizeScale(float sizeScale) {
        // The value is cut to a whole number before it is stored, so 1.7 is kept as 1.0.
        this.sizeScale = (int) sizeScale;
    }

    @Override
    public void setStrokeCap(Paint.Cap cap) {
        this.strokeCap = cap;
        this.paint.setStrokeCap(cap);
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        int width = (int) strokeWidth;
        // A stroke width of 5 keeps baseWidth at 5, while both the dash spacing and the paint
        // width become 8.
        this.baseWidth = width;
        this.dashWidth = width + 3;
        this.paint.setStrokeWidth(width + 3);
    }
}
