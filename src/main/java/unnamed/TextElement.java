/*
 * Holds one piece of styled text placed on a canvas. layout, called directly or through
 * applyTransform, rejects placements beyond the canvas margins; otherwise it stores them and
 * recomputes the box and text size. draw paints rotated about the box centre, and containsPoint
 * tests against that box.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

public class TextElement {
    public Paint paint;
    public int canvasWidth;
    public int canvasHeight;

    public float originX;
    public float originY;
    public float scaleX;
    public float scaleY;

    public String text;

    public float textSize;

    public float rotation;

    public int flags;

    /**
     * Inclusive and ignores rotation, using the box as last set by layout or draw.
     */
    public boolean containsPoint(float x, float y) {
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    public int baseWidth;
    public int baseHeight;

    public float left;
    public float top;
    public float right;
    public float bottom;

    public int color;
    public int shadowColor;
    public float shadowRadius;

    public void draw(Canvas canvas) {
        canvas.save();

        // The centre is taken before right is remeasured, so the rotation pivot uses the previous
        // right edge.
        final float x = (right + left) / 2f;
        final float y = (bottom + top) / 2f;

        getPaint().setColor(color);
        getPaint().setShadowLayer(shadowRadius, 0, 0, shadowColor);

        //--------------------------
        // We assume that the text has already been layed out.
        //--------------------------

        right = left + getPaint().measureText(text);

        //--------------------------
        // Now we can draw the rest.
        //--------------------------

        canvas.translate(x, y);
        // rotation is held in radians and converted to degrees for Canvas.
        canvas.rotate(rotation * 180f / (float) Math.PI);
        canvas.translate(-x, -y);
        Log.e("TEXT", text);
        canvas.drawText(text, left, bottom, getPaint());

        canvas.restore();
    }

    public float getRotation() {
        return rotation;
    }

    public float getOriginX() {
        return originX;
    }

    public float getOriginY() {
        return originY;
    }

    public Paint getPaint() {
        return paint;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public final boolean layout(
            float x, float y,
            float scaleX, float scaleY,
            float rotation) {
        float newX = x;
        float newY = y;
        float newScaleX = scaleX;
        float newScaleY = scaleY;
        float newRotation = rotation;

        // baseWidth / 2 is integer division done before scaling, so baseWidth 101 at scale 2 gives
        // a half-width of 100.
        float halfWidth = (baseWidth / 2) * newScaleX;
        float halfHeight = (baseHeight / 2) * newScaleY;

        float newLeft = newX - halfWidth;
        float newRight = newX + halfWidth;
        float newTop = newY - halfHeight;
        // The check rejects, for example, a left edge past 980 on a 1080-wide canvas; when it
        // does, no field changes.
        float newBottom = newY + halfHeight;

        /**
         * if the item is out of bound, we skip the layout
         */
        if (newLeft > (canvasWidth - 100.0F)
                || newRight < 100.0F
                || newTop > (canvasHeight - 100.0F)
                || newBottom < 100.0F) {

            // return false to skip the draw
            return false;
        }

        /**
         * Otherwise we update all the parameters
         */
        originX = newX;
        originY = newY;
        this.scaleX = newScaleX;
        this.scaleY = newScaleY;
        this.rotation = newRotation;

        left = newLeft;
        top = newTop;

        // update the paint
        getPaint().setTextSize(textSize * (
                scaleX == 0f ?
                        (scaleY == 0f ? 1f : scaleY) : scaleX));

        // update the rep. rectangle
        right = left + getPaint().measureText(text);
        // The box width follows the measured text, not baseWidth. The text size uses scaleX, or
        // scaleY when scaleX is 0, or 1 when both are 0.
        bottom = newBottom;

        return true;
    }

    public boolean applyTransform(DecorationItem.ItemCallback itemCallback) {
        float ux = itemCallback.getX();
        float uy = itemCallback.getY();
        // Bit value 2 selects separate axis scales, so flags 3 scales each axis on its own while
        // flags 1 uses the uniform getScale.
        float uscaleX = ((flags & 2) != 0) ? itemCallback.getScaleX() : itemCallback.getScale();
        float uscaleY = ((flags & 2) != 0) ? itemCallback.getScaleY() : itemCallback.getScale();
        float urotation = itemCallback.getRotation();

        return layout(ux, uy, uscaleX, uscaleY, urotation);
    }
}
