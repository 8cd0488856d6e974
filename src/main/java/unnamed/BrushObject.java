/*
 * Holds the settings every brush kind shares and leaves draw, handleTouch and renderPreview to
 * subclasses. Subclasses read the getters when they draw, so a setting changed between strokes
 * applies at the next draw. The no-op setters and zero-returning getters let callers configure any
 * kind through one type, and a kind that uses one overrides it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * One stroke of one brush kind: the shared brush state, plus drawing, touch handling and a 620x140
 * preview that each kind supplies. Until setAlpha is called the alpha is that of the colour.
 */
public abstract class BrushObject {
    private int brushColor = Color.BLACK;
    private int brushSize = 10;
    /**
     * -1 marks alpha as unset, and getAlpha falls back to the colour's alpha while the value is
     * negative.
     */
    private int brushAlpha = -1;
    private float brushWidth = 10;
    private Paint.Cap brushCap = Paint.Cap.ROUND;
    private int iconResId;
    private float hardness = 0.5f;
    private float sizeScale;

    public abstract void draw(Canvas canvas);

    public abstract void handleTouch(MotionEvent event);

    /** The brush's sample stroke on a 620x140 bitmap, or null when it has none. */
    public abstract Bitmap renderPreview();

    public void setColor(int color) { brushColor = color; }

    public int getColor() { return brushColor; }

    /** The size is also the stroke width. */
    public void setSize(int size) {
        brushSize = size;
        // Width follows size, so a later setStrokeWidth holds only until the next setSize.
        setStrokeWidth(size);
    }

    public int getSize() { return brushSize; }

    public void setAlpha(int alpha) { brushAlpha = alpha; }

    /**
     * With the default black and no setAlpha this returns 255. Any negative setAlpha brings back
     * the fallback.
     */
    public int getAlpha() { return brushAlpha < 0 ? Color.alpha(brushColor) : brushAlpha; }

    public void setStrokeWidth(float width) { brushWidth = width; }

    public float getStrokeWidth() { return brushWidth; }

    public void setStrokeCap(Paint.Cap cap) { brushCap = cap; }

    public Paint.Cap getStrokeCap() { return brushCap; }

    public void setIconResId(int resId) { iconResId = resId; }

    public int getResId() { return iconResId; }

    public void setHardness(float hardness) { this.hardness = hardness; }

    public float getHardness() { return hardness; }

    public void setSizeScale(float sizeScale) { this.sizeScale = sizeScale; }

    public float getSizeScale() { return sizeScale; }

    // Hooks some brush kinds override (setRadius: set by the collage); the base keeps no state for them.
    public void setRadius(int radius) { }

    public void setShape(int shape) { }

    public void setScale(float scale) { }

    /**
     * These defaults of zero are what kinds that do not override them return.
     */
    public int getMode() { return 0; }

    public int getHeight() { return 0; }

    public int getWidth() { return 0; }

    public void setBackgroundColor(int color) { }

    public int getMaxSize() { return 0; }

    public void setSpread(float spread) { }

    public int getDensity() { return 0; }

    public int getSpeed() { return 0; }

    public int getCount() { return 0; }

    public void setOpacity(int opacity) { }

    public int getOpacity() { return 0; }

    public int getBaseWidth() { return 0; }

    public void setLineStyle(int lineStyle) { }

    public int getLineStyle() { return 0; }
}
