/*
 * Brush that stamps randomly styled five-pointed stars, called bubbles, at touch points and paints
 * them onto a canvas. handleTouch sends each event to addPointFromEvent or addBubbleFromEvent, and
 * both end in addBubble, which randomizes one Bubble and appends it to bubbles. draw walks that
 * list in insertion order, and drawBubble reuses the single strokePaint, restyling it for each
 * bubble before drawing its path. renderPreview feeds a fixed series of points through the same
 * methods and draws the result into a new bitmap. sharedPath is static, so every instance moves
 * the same Path object.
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

import java.util.ArrayList;

public class BubbleView extends BrushObject {
    /**
     * Static, so all BubbleView instances share it, and each point added anywhere calls moveTo on
     * it.
     */
    public static Path sharedPath = new Path();
    public int size;
    /**
     * Drawn in list order, so later bubbles paint over earlier ones; nothing here removes entries.
     */
    public ArrayList<Bubble> bubbles = new ArrayList();
    /**
     * Gets one PathStroke per point added, each constructed with the same static sharedPath.
     */
    public ArrayList<PathStroke> bubbleMarks = new ArrayList();
    public ArrayList<PointF> points = new ArrayList();
    public Paint fillPaint = new Paint();
    /**
     * Shared by every bubble; drawBubble overwrites its color, style, width, cap and alpha, so
     * values set through setColor, setStrokeWidth or setStrokeCap are replaced at the next bubble
     * drawn.
     */
    public Paint strokePaint = new Paint();

    /**
     * Plain holder for one stamp's position and randomized style. The static accessors take the
     * bubble as an argument, and each setter returns the value it stored.
     */
    public static class Bubble {
        public PointF position = new PointF();
        public int color;
        public int strokeWidth;
        public int alpha;
        public float scale;
        public int rotation;
        public int width;
        public int height;

        public Bubble() {
            super();
        }

        public static PointF getPosition(Bubble bubble) {
            return bubble.position;
        }

        public static int getColor(Bubble bubble) {
            return bubble.color;
        }

        public static int setColor(Bubble bubble, int value) {
            bubble.color = value;
            return value;
        }

        public static int getStrokeWidth(Bubble bubble) {
            return bubble.strokeWidth;
        }

        public static int setStrokeWidth(Bubble bubble, int value) {
            bubble.strokeWidth = value;
            return value;
        }

        public static int getAlpha(Bubble bubble) {
            return bubble.alpha;
        }

        public static int setAlpha(Bubble bubble, int value) {
            bubble.alpha = value;
            return value;
        }

        public static float getScale(Bubble bubble) {
            return bubble.scale;
        }

        public static float setScale(Bubble bubble, float value) {
            bubble.scale = value;
            return value;
        }

        public static int getRotation(Bubble bubble) {
            return bubble.rotation;
        }

        public static int setRotation(Bubble bubble, int value) {
            bubble.rotation = value;
            return value;
        }

        public static int getWidth(Bubble bubble) {
            return bubble.width;
        }

        public static int setWidth(Bubble bubble, int value) {
            bubble.width = value;
            return value;
        }

        public static int getHeight(Bubble bubble) {
            return bubble.height;
        }

        public static int setHeight(Bubble bubble, int value) {
            bubble.height = value;
            return value;
        }
    }

    /**
     * width and height are not stored; only the fill paint's color is set.
     */
    public BubbleView(int width, int height) {
        this.fillPaint.setColor(Color.RED);
    }

    /**
     * Each call draws fresh random values from randomInRange, whose bounds are inclusive, so two
     * bubbles at the same point almost always differ in look.
     */
    public final void addBubble(float x, float y) {
        Bubble bubble = new Bubble();
        Bubble.getPosition(bubble).x = x;
        Bubble.getPosition(bubble).y = y;
        Bubble.setRotation(bubble, (int) randomInRange(0, 180));
        Bubble.setStrokeWidth(bubble, (int) randomInRange(10, 50));
        Bubble.setAlpha(bubble, (int) randomInRange(30, 255));
        // Gives a scale from 0.1 to 2.0 in steps of 0.1; for example, a draw of 13 gives 1.3.
        Bubble.setScale(bubble, (float) (randomInRange(1, 20) / 10.0));
        Bubble.setColor(bubble, Color.rgb((int) randomInRange(0, 255), (int) randomInRange(0, 255), (int) randomInRange(0, 255)));
        // One value is used for both sides, so the star's bounding box is square, between 50 and
        // 100 pixels before scaling.
        int dimension = (int) randomInRange(50, 100);
        Bubble.setWidth(bubble, dimension);
        Bubble.setHeight(bubble, dimension);
        this.bubbles.add(bubble);
    }


    @Override
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Thin wrapper that stamps one bubble at the given coordinates without recording a point or
     * mark.
     */
    public void addBubbleAt(float x, float y) {
        this.addBubble(x, y);
    }

    public void addBubbleFromEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        this.addBubble(x, y);
    }

    /**
     * Records the point, starts a new subpath on the shared path there, adds a mark and stamps one
     * bubble, so every point also yields a bubble.
     */
    public final void addPointAt(int x, int y) {
        PointF pointF = new PointF();
        pointF.x = x;
        pointF.y = y;
        this.points.add(pointF);
        sharedPath.moveTo(pointF.x, pointF.y);
        this.bubbleMarks.add(new PathStroke(sharedPath, 2, Color.BLACK));
        this.addBubble(x, y);
    }

    /**
     * Coordinates come from the x and y arguments rather than from the event.
     */
    public void addPointFromEvent(MotionEvent motionEvent, float x, float y) {
        PointF pointF = new PointF();
        pointF.x = x;
        pointF.y = y;
        this.points.add(pointF);
        sharedPath.moveTo(pointF.x, pointF.y);
        this.bubbleMarks.add(new PathStroke(sharedPath, 2, Color.BLACK));
        this.addBubble(x, y);
    }

    /**
     * Every bubble is redrawn on each call, so drawing cost grows with the number of stamps.
     */
    @Override
    public void draw(Canvas canvas) {
        int index = 0;
        while (index < this.bubbles.size()) {
            this.drawBubble(canvas, this.bubbles.get(index));
            ++index;
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setStrokeCap(Paint.Cap cap) {
        this.strokePaint.setStrokeCap(cap);
    }

    /**
     * Adds 21 points to this brush's own lists (one through addPointAt, twenty through
     * addBubbleAt) and then draws every bubble in the list. Bubbles from earlier touches or
     * earlier previews therefore also appear, and each call adds 21 more. The random styling makes
     * each preview differ.
     */
    @Override
    public Bitmap renderPreview() {
        ScaledPoint point = new ScaledPoint(35, 48, 12, 8);
        this.addPointAt(point.getX(), point.getY());
        point = new ScaledPoint(41, 51, 12, 8);
        this.addBubbleAt(point.getX(), point.getY());
        point = new ScaledPoint(65, 79, 12, 8);
        this.addBubbleAt(point.getX(), point.getY());
        point = new ScaledPoint(75, 84, 12, 8);
        this.addBubbleAt(point.getX(), point.getY());
        point = new ScaledPoint(85, 96, 12, 8);
        this.addBubbleAt(point.getX(), point.getY());
        point = new ScaledPoint(110, 96, 12, 8);
        this.addBubbleAt(point.getX(), point.getY());
        point = new ScaledPoint(140, 85, 12, 8);
        this.addBubbleAt(point.getX(), point.getY());
        point = new ScaledPoint(170, 75, 12, 8);
        this.addBubbleAt(point.getX(), point.getY());
        point = new ScaledPoint(200, 65, 12, 8);
        this.addBubbleAt(point.getX(), point.getY());
        point = new ScaledPoint(230, 55, 12, 8);
        this.addBubbleAt(point.getX(), point.getY());
        point = new ScaledPoint(260, 45, 12, 8);
        this.addBubbleAt(point.getX(), point.getY());
        point = new ScaledPoint(290, 35, 12, 8);
        this.addBubbleAt(point.getX(), point.getY());
        point = new ScaledPoint(320, 35, 12, 8);
        this.addBubbleAt(point.getX(), point.getY());
        point = new ScaledPoint(350, 45, 12, 8);
        this.addBubbleAt(point.getX(), point.getY());
        point = new ScaledPoint(370, 58, 12, 8);
        this.addBubbleAt(point.getX(), point.getY());
        point = new ScaledPoint(390, 76, 12, 8);
        this.addBubbleAt(point.getX(), point.getY());
        point = new ScaledPoint(410, 90, 12, 8);
        this.addBubbleAt(point.getX(), point.getY());
        point = new ScaledPoint(430, 90, 12, 8);
        this.addBubbleAt(point.getX(), point.getY());
        point = new ScaledPoint(460, 76, 12, 8);
        this.addBubbleAt(point.getX(), point.getY());
        point = new ScaledPoint(490, 64, 12, 8);
        this.addBubbleAt(point.getX(), point.getY());
        point = new ScaledPoint(510, 54, 12, 8);
        this.addBubbleAt(point.getX(), point.getY());
        // Bubbles whose coordinates fall outside 620 by 140 are clipped by the bitmap's bounds.
        Bitmap bitmap = Bitmap.createBitmap(620, 140, Bitmap.Config.ARGB_8888);
        this.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public void handleTouch(MotionEvent motionEvent) {
        this.setFlag(false);
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (motionEvent.getAction()) {
            default: {
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                this.addPointFromEvent(motionEvent, x, y);
                break;
            }
            case MotionEvent.ACTION_UP:
            // This is the last case, so control leaves the switch without a break.
            case MotionEvent.ACTION_MOVE: {
                this.onTouchFinished();
                this.addBubbleFromEvent(motionEvent);
            }
        }
    }

    /**
     * Returns a fixed zero whatever setStrokeWidth was given; getAlpha, getColor and getMode
     * likewise return fixed zeros.
     */
    @Override
    public float getStrokeWidth() {
        return 0.0f;
    }

    @Override
    public void setScale(float scale) {
    }

    @Override
    public int getAlpha() {
        return 0;
    }

    @Override
    public void setStrokeWidth(float width) {
        this.strokePaint.setStrokeWidth(width);
    }

    @Override
    public void setColor(int color) {
        this.strokePaint.setColor(color);
    }

    @Override
    public int getColor() {
        return 0;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public int getSize() {
        return this.size;
    }

    /**
     * Empty hook called at the start of every handleTouch; the class and method are not final, so
     * a subclass can override it.
     */
    public void setFlag(boolean flag) {
    }

    /**
     * Empty hook called before each MOVE or UP bubble is added; overridable like setFlag.
     */
    public void onTouchFinished() {
    }

    public final void drawBubble(Canvas canvas, Bubble bubble) {
        // A null bubble is skipped without touching the canvas.
        if (bubble != null) {
            // save and restore bracket the transforms, so the next bubble starts from an
            // untransformed canvas; without restore, translations and scales would pile up across
            // bubbles.
            canvas.save();
            canvas.translate(Bubble.getPosition(bubble).x, Bubble.getPosition(bubble).y);
            this.strokePaint.setColor(Bubble.getColor(bubble));
            this.strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.strokePaint.setStrokeWidth(Bubble.getStrokeWidth(bubble));
            this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
            this.strokePaint.setAlpha(Bubble.getAlpha(bubble));
            // Scaling comes after the translate, so the star grows from the bubble's position,
            // which is its top-left corner, rather than from the canvas origin.
            canvas.scale(Bubble.getScale(bubble), Bubble.getScale(bubble));
            canvas.rotate((float)(Bubble.getRotation(bubble) * 0));
            // The same path is drawn five times with the same paint, so a semi-transparent bubble
            // ends up more opaque than its alpha alone; for example, alpha 30 is composited five
            // times.
            int count = 5;
            while (count > 0) {
                canvas.drawPath(this.buildStarPath(bubble), this.strokePaint);
                --count;
            }
            canvas.restore();
        }
    }

    // Five-pointed star outline fitted into the bubble's bounds
    public final Path buildStarPath(Bubble bubble) {
        // The star is traced as one pentagram stroke: top tip, bottom right, far left, far right,
        // bottom left, and back to the top. With width = height = 100: divisor ≈ 2.618, tipOffset
        // ≈ 32.5, edge ≈ 40.16, edgeCos ≈ 12.41 and edgeSin ≈ 38.20. The points become (50,0),
        // (82,100), (0,38), (100,38), (17,100) and (50,0) after int truncation, where -0.61
        // truncates to 0. The star fits the box exactly.
        int width = Bubble.getWidth(bubble);
        int height = Bubble.getHeight(bubble);
        Path path = new Path();
        double size = Math.min(width, height);
        Rect rect = new Rect(0, 0, width, height);
        double divisor = Math.cos(Math.toRadians(72.0)) + 2.0 + Math.cos(Math.toRadians(72.0));
        double tipOffset = Math.tan(Math.toRadians(18.0)) * size;
        double edge = size / Math.cos(Math.toRadians(18.0)) / divisor;
        double edgeCos = Math.cos(Math.toRadians(72.0)) * edge;
        double edgeSin = Math.sin(Math.toRadians(72.0)) * edge;
        int centerX = rect.left + width / 2;
        int top = rect.top;
        float startX = centerX;
        float startY = top;
        path.moveTo(startX, startY);
        path.lineTo((int)((double)centerX + tipOffset), (int)((double)top + size));
        double cx = centerX;
        double cy = top;
        path.lineTo((int)(cx - edgeCos - edgeSin), (int)(cy + edgeSin));
        path.lineTo((int)(edgeCos + cx + edgeSin), (int)(cy + edgeSin));
        path.lineTo((int)((double)centerX - tipOffset), (int)((double)top + size));
        path.lineTo(startX, startY);
        path.close();
        return path;
    }

    /**
     * Inclusive at both ends. For min 10 and max 50, range is 41 and floor(random * 41) is 0 to
     * 40, so the result is 10 to 50. It is a whole number held in a double, which callers cast to
     * int.
     */
    public double randomInRange(int min, int max) {
        double random = Math.random();
        double range = max - min + 1;
        return Math.floor(random * range) + (double)min;
    }
}
