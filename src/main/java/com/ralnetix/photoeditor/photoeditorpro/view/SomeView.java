/*
 * Draws a bitmap at the origin and, over it, a white 3-pixel outline of the finger's path,
 * counting the touch events that built the path. getCrop reports whether more than two were
 * counted. Each new touch-down starts the trace over.
 */
package com.ralnetix.photoeditor.photoeditorpro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lasso view over a picture: shows the picture and the finger's trace.
 */
public class SomeView extends View {
    private final Path trace = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private int points;

    public SomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    public void setImage(Bitmap bitmap, Uri uri) {
        this.bitmap = bitmap;
        invalidate();
    }

    /** Whether a traced area (three points or more) is there. */
    public boolean getCrop() {
        return points > 2;
    }

    public void reset() {
        trace.reset();
        points = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new touch-down clears the previous trace first, so only the latest stroke is kept.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            reset();
            trace.moveTo(event.getX(), event.getY());
        } else {
            trace.lineTo(event.getX(), event.getY());
        }
        // Every event counts, including down and up, so a tap with no move gives 2 points and
        // getCrop stays false.
        points++;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmap is drawn unscaled, and the trace uses view coordinates on top of it.
        if (bitmap != null) canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(trace, paint);
    }
}
