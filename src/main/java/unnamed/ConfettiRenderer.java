/*
 * Brush that draws confetti. Each touch point becomes a particle with random rotation, stroke
 * width, alpha, scale, color and size, and draw paints every stored particle as a filled triangle.
 * Touch input goes through handleTouch into startStroke or addParticleAtEvent, and both end in
 * addParticle, which appends to the particles list. renderPreview sends a fixed set of points
 * along the same path and rasterizes the result. Nothing here removes entries, so particles,
 * points and pathStrokes grow with each event and each preview.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import androidx.annotation.ColorInt;

import java.util.ArrayList;

public class ConfettiRenderer extends BrushObject {
    /**
     * Static, so every instance shares one Path; each moveTo starts another contour on it, and
     * every PathStroke is handed this same object.
     */
    public static Path sharedPath = new Path();
    public int opacity;
    /**
     * Drawn in insertion order, so later particles paint over earlier ones.
     */
    public ArrayList<Particle> particles = new ArrayList<Particle>();
    public Paint fillPaint = new Paint();
    /**
     * drawParticle resets color, style, width, cap and alpha from each particle, so values set
     * through setColor, setStrokeWidth and setStrokeCap last only until the next particle is
     * drawn.
     */
    public Paint strokePaint = new Paint();
    public ArrayList<PathStroke> pathStrokes = new ArrayList<PathStroke>();
    public ArrayList<PointF> points = new ArrayList<PointF>();

    public ConfettiRenderer() {

        // you can set the color of your brush here
        fillPaint.setColor(Color.RED);
    }

    @Override
    public void handleTouch(MotionEvent event) {
        onRecordingChanged(false);
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();
        // MOVE counts as well as UP, so every move event adds a particle and a drag leaves a trail
        // of confetti.
        boolean isUp = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // startStroke has already added this point's particle.
                startStroke(event, x, y);
                isUp = false;
                break;
        }

        // CANCEL and any other action leave isUp false and add nothing.
        if (isUp) {
            onTouchEnd();
            addParticleAtEvent(event);
        }
    }

    /**
     * The opacity is only stored and returned; particles draw with their own random alpha instead.
     */
    @Override
    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    @Override
    public void setColor(@ColorInt int color) {
        strokePaint.setColor(color);
    }

    @Override
    public void setStrokeCap(Paint.Cap cap) {
        strokePaint.setStrokeCap(cap);
    }

    @Override
    public int getOpacity() {
        return opacity;
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
    }

    @Override
    public void setShape(int shape) {

    }

    @Override
    public void setSpread(float spread) {

    }

    @Override
    public int getDensity() {
        return 0;
    }

    @Override
    public int getSpeed() {
        return 0;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Bitmap renderPreview() {
        // Places one start point and twenty particles at fixed ScaledPoint coordinates, 21
        // particles in all; they join the existing lists, so a second preview also shows the first
        // one's particles.
        ScaledPoint start = new ScaledPoint(35, 48, 12, 8);
        this.addStartPoint(start.getX(), start.getY());
        ScaledPoint point1 = new ScaledPoint(41, 51, 12, 8);
        this.addParticleAt(point1.getX(), point1.getY());
        ScaledPoint point2 = new ScaledPoint(65, 79, 12, 8);
        this.addParticleAt(point2.getX(), point2.getY());
        ScaledPoint point3 = new ScaledPoint(75, 84, 12, 8);
        this.addParticleAt(point3.getX(), point3.getY());
        ScaledPoint point4 = new ScaledPoint(85, 96, 12, 8);
        this.addParticleAt(point4.getX(), point4.getY());
        ScaledPoint point5 = new ScaledPoint(110, 96, 12, 8);
        this.addParticleAt(point5.getX(), point5.getY());
        ScaledPoint point6 = new ScaledPoint(140, 85, 12, 8);
        this.addParticleAt(point6.getX(), point6.getY());
        ScaledPoint point7 = new ScaledPoint(170, 75, 12, 8);
        this.addParticleAt(point7.getX(), point7.getY());
        ScaledPoint point8 = new ScaledPoint(200, 65, 12, 8);
        this.addParticleAt(point8.getX(), point8.getY());
        ScaledPoint point9 = new ScaledPoint(230, 55, 12, 8);
        this.addParticleAt(point9.getX(), point9.getY());
        ScaledPoint point10 = new ScaledPoint(260, 45, 12, 8);
        this.addParticleAt(point10.getX(), point10.getY());
        ScaledPoint point11 = new ScaledPoint(290, 35, 12, 8);
        this.addParticleAt(point11.getX(), point11.getY());
        ScaledPoint point12 = new ScaledPoint(320, 35, 12, 8);
        this.addParticleAt(point12.getX(), point12.getY());
        ScaledPoint point13 = new ScaledPoint(350, 45, 12, 8);
        this.addParticleAt(point13.getX(), point13.getY());
        ScaledPoint point14 = new ScaledPoint(370, 58, 12, 8);
        this.addParticleAt(point14.getX(), point14.getY());
        ScaledPoint point15 = new ScaledPoint(390, 76, 12, 8);
        this.addParticleAt(point15.getX(), point15.getY());
        ScaledPoint point16 = new ScaledPoint(410, 90, 12, 8);
        this.addParticleAt(point16.getX(), point16.getY());
        ScaledPoint point17 = new ScaledPoint(430, 90, 12, 8);
        this.addParticleAt(point17.getX(), point17.getY());
        ScaledPoint point18 = new ScaledPoint(460, 76, 12, 8);
        this.addParticleAt(point18.getX(), point18.getY());
        ScaledPoint point19 = new ScaledPoint(490, 64, 12, 8);
        this.addParticleAt(point19.getX(), point19.getY());
        ScaledPoint point20 = new ScaledPoint(510, 54, 12, 8);
        this.addParticleAt(point20.getX(), point20.getY());
        // A new bitmap starts fully transparent, and the canvas is not cleared before draw, so
        // only the particles appear.
        Bitmap bitmap = Bitmap.createBitmap(620, 140, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < particles.size(); i++) {
            drawParticle(canvas, particles.get(i));
        }
    }

    public void onTouchEnd() {
    }

    public void onRecordingChanged(boolean recording) {
    }

    /**
     * All ranges are inclusive (see randomInRange): rotation 0–180, stroke width 10–50, alpha
     * 30–255, each RGB channel 0–255, length 50–100.
     */
    public final void addParticle(float x, float y) {
        Particle particle = new Particle();
        particle.getPosition().x = x;
        particle.getPosition().y = y;
        particle.setRotation((int) randomInRange(0, 180));
        particle.setStrokeWidth((int) randomInRange(10, 50));
        particle.setAlpha((int) randomInRange(30, 255));
        // The division is done on a double, so the scale is one of 0.1, 0.2 … 2.0; for example, a
        // draw of 7 gives 0.7.
        particle.setScale((float) (randomInRange(1, 20) / 10));
        int color = Color.rgb((int) randomInRange(0, 255), (int) randomInRange(0, 255),
                (int) randomInRange(0, 255));
        particle.setColor(color);
        int len = (int) randomInRange(50, 100);
        particle.setLength(len);
        // Steps equals length, so in createTrianglePath the triangle is as tall as it is wide.
        particle.setSteps(len);
        particles.add(particle);
    }

    /**
     * Does the same as startStroke but takes int coordinates and no MotionEvent; the preview uses
     * it for its first point.
     */
    public final void addStartPoint(int x, int y) {
        PointF pointF = new PointF();
        pointF.x = x;
        pointF.y = y;
        points.add(pointF);
        // moveTo starts a new contour at this point, and the PathStroke stores the shared path
        // with width 2 in black.
        sharedPath.moveTo(pointF.x, pointF.y);
        pathStrokes.add(new PathStroke(sharedPath, 2, Color.BLACK));
        addParticle(x, y);
    }

    public void addParticleAt(float x, float y) {
        this.addParticle(x, y);
    }

    public void addParticleAtEvent(MotionEvent event) {
        this.addParticle(event.getX(), event.getY());
    }

    /**
     * A null particle is skipped without touching the canvas.
     */
    public final void drawParticle(Canvas canvas, Particle particle) {
        if (particle == null) {
            return;
        }

        // save and restore bracket the translate and scale, so each particle starts from the
        // untransformed canvas.
        canvas.save();
        // Moves the origin to the particle, so the triangle built at local (0,0) is drawn from the
        // particle's position.
        canvas.translate(particle.getPosition().x, particle.getPosition().y);
        strokePaint.setColor(particle.getColor());
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setStrokeWidth(particle.getStrokeWidth());
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setAlpha(particle.getAlpha());

        int k = 0;
        canvas.scale(particle.getScale(), particle.getScale());
        canvas.rotate(particle.getRotation() * k++);
        // Draws the same path five times at the same place; with alpha below 255 the passes stack,
        // so the result is more opaque than a single pass.
        for (int i = 5; i > 0; i--) {
            // you can call custom draw function here for several shapes
            final Path shape = createTrianglePath(particle);
            canvas.drawPath(shape, strokePaint);
        }

        canvas.restore();
    }

    /**
     * Builds a triangle with its apex at top center and its base at height min(length, steps);
     * integer division halves the length. Example: length 75 and steps 75 give apex (37,0) and a
     * base from (74,75) to (0,75).
     */
    public final Path createTrianglePath(final Particle particle) {
        final int length = particle.getLength();
        final int steps = particle.getSteps();
        final Path path = new Path();
        final double delta = Math.min(length, steps);
        final Rect R = new Rect(0, 0, length, steps);
        path.moveTo(R.left + length / 2, R.top);
        path.lineTo(R.left + length / 2 + (length / 2), R.top + (int) delta);
        path.lineTo((R.left + length / 2) - (length / 2), R.top + (int) delta);
        path.lineTo(R.left + length / 2, R.top);
        path.close();
        return path;
    }

    /**
     * Handles ACTION_DOWN: records the point, starts a new contour on the shared path, stores a
     * PathStroke and adds the stroke's first particle.
     */
    public void startStroke(MotionEvent event, float x, float y) {
        PointF pointF = new PointF();
        pointF.x = x;
        pointF.y = y;
        points.add(pointF);
        sharedPath.moveTo(pointF.x, pointF.y);
        pathStrokes.add(new PathStroke(sharedPath, 2, Color.BLACK));
        this.addParticle(x, y);
    }

    /**
     * Mutable state for one particle; as a non-static inner class, each instance keeps a reference
     * to its renderer.
     */
    public class Particle {
        /**
         * There is no setter, so callers change the position in place through getPosition().
         */
        public PointF position = new PointF();
        public int color;
        public int strokeWidth;
        public int alpha;
        public float scale;
        public int rotation;
        public int length;
        public int steps;

        public PointF getPosition() {
            return position;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getStrokeWidth() {
            return strokeWidth;
        }

        public void setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        public int getAlpha() {
            return alpha;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        public float getScale() {
            return scale;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public int getRotation() {
            return rotation;
        }

        public void setRotation(int rotation) {
            this.rotation = rotation;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public int getSteps() {
            return steps;
        }

        public void setSteps(int steps) {
            this.steps = steps;
        }
    }

    /**
     * Returns a whole number from min to max inclusive, as a double: range = max−min+1, then
     * floor(random·range)+min. Example: min 30 and max 255 give range 226, the floor lies in
     * 0–225, and the result in 30–255.
     */
    public double randomInRange(int min, int max) {
        double range = max - min + 1;
        return Math.floor(Math.random() * range) + min;
    }
}
