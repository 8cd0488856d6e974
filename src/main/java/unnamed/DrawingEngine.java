/*
 * Turns touch input into randomly styled bubble shapes and paints them. handleTouch routes each
 * event: a down records the point, starts a contour in the shared static path and adds a bubble,
 * while up and move each add a bubble at the event position. draw paints every bubble in the order
 * it was added, reusing one Paint that is set up again for each bubble.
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

public class DrawingEngine extends BrushObject {
    public ArrayList<Bubble> bubbles;
    public ArrayList<PathStroke> strokes;
    public ArrayList<PointF> points;
    /**
     * Static, so every DrawingEngine instance shares one path, and each constructor call replaces
     * it for all of them.
     */
    public static Path strokePath;
    public Paint paint = new Paint();
    public Paint strokePaint;
    public int alpha;

    public DrawingEngine(int width, int height) {
        strokePath = new Path();
        bubbles = new ArrayList<>();
        strokes = new ArrayList<>();
        strokePaint = new Paint();

        paint.setColor(Color.RED);
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setStrokeWidth(1.0f);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        points = new ArrayList<>();
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public void setAlpha(int i) {
        alpha = i;
    }

    @Override
    public void draw(Canvas canvas) {
        // Later bubbles paint over earlier ones, and drawing cost grows with the size of the list.
        for (int i = 0; i < bubbles.size(); i++)
            drawBubble(canvas, bubbles.get(i));
    }

    @Override
    public void handleTouch(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Pointer actions and other values match no case.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onDown(motionEvent, x, y);
                break;
            // UP and MOVE share one path: onUp runs, then onMove adds a bubble, and control falls
            // through into the empty CANCEL case.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                onUp();
                onMove(motionEvent);
            case MotionEvent.ACTION_CANCEL://ignore
        }
    }

    @Override
    public void setStrokeWidth(float f) {
    }

    @Override
    public void setStrokeCap(Paint.Cap cap) {
    }

    @Override
    public void setColor(int i) {
        strokePaint.setColor(i);
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setScale(float f) {
    }

    @Override
    public Bitmap renderPreview() {
        return null;
    }

    @Override
    public void setBackgroundColor(int i) {
    }

    @Override
    public int getMaxSize() {
        return 0;
    }

    @Override
    public float getStrokeWidth() {
        return 0;
    }

    public final void addBubble(MotionEvent motionEvent) {

        Bubble bubble = new Bubble();
        bubble.position.x = motionEvent.getX();
        bubble.position.y = motionEvent.getY();
        bubble.rotation = (int) randomInt(0, 180);
        bubble.strokeWidth = (int) randomInt(1, 50);
        bubble.alpha = (int) randomInt(1, 255);
        // randomInt(1, 20) gives 1 to 20, so after dividing by 10 the scale runs from 0.1 to 2.0
        // in steps of 0.1.
        bubble.scale = (float) (randomInt(1, 20) / 10.0);
        bubble.color = Color.rgb((int) randomInt(0, 255), (int) randomInt(0, 255), (int) randomInt(0, 255));
        // randomInt is inclusive, so k is 50 to 100, and because width and height both take k,
        // each bubble is square.
        int k = (int) randomInt(50, 100);
        bubble.width = k;
        bubble.height = k;
        bubbles.add(bubble);
    }

    /**
     * Builds a closed outline laid out on a 130 by 120 unit grid and stretched to the bubble's
     * size: f and f1 turn grid units into pixels, so width 65 gives f = 0.5 and grid x 130 lands
     * at 65.
     */
    public final Path buildPath(Bubble bubble) {
        int k = bubble.width;
        int l = bubble.height;
        Path path1 = new Path();
        Rect rect = new Rect(0, 0, k, l);
        float f = 1.0F * ((float) k / 130F) * 1.0F;
        float f1 = 1.0F * ((float) l / 120F) * 1.0F;
        // rect starts at 0,0, so every i and j below is 0. The outline runs from (65,20) through
        // (45,5), (0,42.5), (65,120), (130,42.5) and (90,5) back to the start, in local
        // coordinates whose origin drawBubble moves to the touch point.
        path1.moveTo((float) rect.left + 65F * f, (float) rect.top + 20F * f1);
        int i = rect.left;
        int j = rect.top;
        path1.cubicTo((float) i + 65F * f, (float) j + 17F * f1, (float) i + 60F * f, (float) j + 5F * f1, (float) i + 45F * f, (float) j + 5F * f1);
        i = rect.left;
        j = rect.top;
        path1.cubicTo((float) i + 0.0F, (float) j + 5F * f1, (float) i + 0.0F, (float) j + 42.5F * f1, (float) i + 0.0F, (float) j + 42.5F * f1);
        i = rect.left;
        j = rect.top;
        path1.cubicTo((float) i + 0.0F, (float) j + 80F * f1, (float) i + 20F * f, (float) j + 102F * f1, (float) i + 65F * f, (float) j + 120F * f1);
        i = rect.left;
        j = rect.top;
        path1.cubicTo((float) i + 110F * f, (float) j + 102F * f1, (float) i + 130F * f, (float) j + 80F * f1, (float) i + 130F * f, (float) j + 42.5F * f1);
        i = rect.left;
        j = rect.top;
        path1.cubicTo((float) i + 130F * f, (float) j + 42.5F * f1, (float) i + 130F * f, (float) j + 5F * f1, (float) i + 90F * f, (float) j + 5F * f1);
        i = rect.left;
        j = rect.top;
        path1.cubicTo((float) i + 75F * f, (float) j + 5F * f1, (float) i + 65F * f, (float) j + 17F * f1, (float) i + 65F * f, (float) j + 20F * f1);
        path1.close();
        return path1;
    }

    public final void drawBubble(Canvas canvas, Bubble bubble) {

        if (bubble != null) {
            // save here and restore in the loop bracket the translate, scale and rotate, so one
            // bubble's transform does not carry into the next.
            canvas.save();
            canvas.translate(bubble.position.x, bubble.position.y);
            strokePaint.setColor(bubble.color);
            strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            strokePaint.setStrokeWidth(bubble.strokeWidth);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            strokePaint.setAlpha(bubble.alpha);
            canvas.scale(bubble.scale, bubble.scale);
            canvas.rotate((float) bubble.rotation * 0);
            // The same path is drawn eight times, and when alpha is below 255 the overlapping
            // passes build up opacity.
            int i = 8;
            do {
                if (i <= 0) {
                    canvas.restore();
                    break;
                }
                canvas.drawPath(buildPath(bubble), strokePaint);
                i--;
            } while (true);
        }
    }

    public void onDown(MotionEvent motionEvent, float x, float y) {
        PointF pointF = new PointF();
        pointF.x = x;
        pointF.y = y;
        points.add(pointF);
        // moveTo starts a new contour at the touch point in the shared static path.
        strokePath.moveTo(pointF.x, pointF.y);
        strokes.add(new PathStroke(strokePath, 2, Color.BLACK));
        addBubble(motionEvent);
    }

    public void onMove(MotionEvent motionEvent) {
        addBubble(motionEvent);
    }

    public void onUp() {
    }

    public double randomInt(int i, int j) {
        // Returns a whole number from i to j inclusive, as a double: Math.random() is below 1, so
        // the floor term is 0 to j - i. For example, (1, 20) gives 1 to 20.
        return Math.floor(Math.random() * ((j - i) + 1)) + (double) i;
    }

    /**
     * A non-static inner class, so each Bubble is created through a DrawingEngine instance.
     * position is allocated here so that addBubble can set x and y directly.
     */
    public class Bubble {

        public float scale;
        public PointF position;
        public int alpha;
        public int color;
        public int strokeWidth;

        public Bubble() {
            super();
            position = new PointF();
        }

        public int rotation;
        public int width;
        public int height;
    }
}
