/*
 * Draws one line of text on a view laid over its parent, moves it with touch and reports to a
 * TextStickerListener. The box helper works out the text's bounds from its position, and both
 * drawing and hit testing use it, so the frame and the touch area match what is drawn. A down on
 * the delete corner (only in edit) calls onDelete. A down on the text starts a drag and selects
 * the sticker if it is not in edit, and a drag ending in a release calls onEditFinished.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A line of text laid over its parent. Dragging moves it; in edit it shows a frame with a delete
 * corner (top left). Touches away from it are not taken.
 */
public class TextSticker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of the delete circle in pixels. The touch target is 1.5 times this, so at density 2
     * the circle is 24 px and a down within 36 px of the corner deletes.
     */
    private final float handle;
    private String text = "";
    /**
     * x is the left edge and y the baseline of the text. NaN in x means the text has not been
     * placed yet.
     */
    private float x = Float.NaN, y;
    /**
     * The last touch point, so each move adds only the change since the previous event.
     */
    private float lastX, lastY;
    private boolean inEdit, dragged;
    private TextStickerListener listener;

    public TextSticker(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        handle = 12 * density;
        paint.setTextSize(28 * density);
        paint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setOperationListener(TextStickerListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        postInvalidate();
    }

    /** The text's box in view coordinates; the text starts centred. */
    private RectF box() {
        if (Float.isNaN(x)) {
            // Centres the text the first time the box is needed, using the view's current size.
            // Later calls keep the dragged position.
            x = (getWidth() - paint.measureText(text)) / 2;
            y = getHeight() / 2f;
        }
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Bounds top is negative (above the baseline) and bottom is positive, so the box runs from
        // the tallest glyph to the lowest descender around y.
        return new RectF(x, y + bounds.top, x + paint.measureText(text), y + bounds.bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF box = box();
        canvas.drawText(text, x, y, paint);
        if (inEdit) {
            // One paint serves both the outline and the filled circle, so its style and colour are
            // set before each use.
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setColor(Color.WHITE);
            canvas.drawRect(box, framePaint);
            framePaint.setStyle(Paint.Style.FILL);
            framePaint.setColor(Color.RED);
            canvas.drawCircle(box.left, box.top, handle, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RectF box = box();
        float ex = event.getX(), ey = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Checked before the box test, so a down on the corner deletes even though most of
                // the circle lies outside the box.
                if (inEdit && Math.hypot(ex - box.left, ey - box.top) <= handle * 1.5) {
                    listener.onDelete();
                    return true;
                }
                if (!box.contains(ex, ey)) {
                    // Returning false on the down refuses the whole gesture, so touches elsewhere
                    // pass to the views beneath.
                    return false;
                }
                lastX = ex;
                lastY = ey;
                dragged = false;
                if (!inEdit) {
                    // Selection happens on the down. A sticker already in edit just starts
                    // dragging.
                    listener.onSelect(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves by the change since the last event rather than jumping to the finger, so
                // the text keeps its offset from where it was grabbed.
                x += ex - lastX;
                y += ey - lastY;
                lastX = ex;
                lastY = ey;
                dragged = true;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A tap with no movement reports nothing on release.
                if (dragged) {
                    listener.onEditFinished(this);
                }
                return true;
        }
        return true;
    }

    public interface TextStickerListener {
        void onDelete();

        void onEditFinished(TextSticker sticker);

        void onSelect(TextSticker sticker);

        void onBringToFront(TextSticker sticker);
    }
}
