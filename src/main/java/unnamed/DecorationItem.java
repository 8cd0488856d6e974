/*
 * Base for items placed on a collage: subclasses supply hit testing and drawing, while this class
 * holds the placement that gestures change. A gesture handler fills an ItemCallback, and
 * applyTransform copies it into the public fields. It chooses between one uniform scale and two
 * axis scales by the useScaleXY flag.
 */
package unnamed;

import android.graphics.Canvas;

/**
 * Something on the collage that a gesture moves, scales and turns: its origin in view pixels, its
 * scales and its rotation in radians.
 */
public abstract class DecorationItem {
    public float originX;
    public float originY;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float rotation;

    public float getOriginX() {
        return originX;
    }

    public float getOriginY() {
        return originY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getRotation() {
        return rotation;
    }

    /** Takes the gesture's position, scale (separate axes when that flag is set) and rotation. */
    public boolean applyTransform(ItemCallback values) {
        originX = values.getX();
        originY = values.getY();
        // With useScaleXY off, both axes take the uniform scale, so a scale of 2 gives scaleX and
        // scaleY of 2. With it on, scale is ignored. useScale and useRotation are not consulted
        // here, so rotation is always copied.
        scaleX = values.useScaleXY ? values.getScaleX() : values.getScale();
        scaleY = values.useScaleXY ? values.getScaleY() : values.getScale();
        rotation = values.getRotation();
        // Returns true in every case.
        return true;
    }

    public abstract boolean containsPoint(float x, float y);

    public abstract void draw(Canvas canvas);

    /**
     * Transform values passed between an item and the gesture handler, with flags telling which
     * of uniform scale, separate axis scales and rotation the gesture may change.
     */
    public static class ItemCallback {
        /**
         * An untouched callback reads as unit scale, zero rotation and all flags off.
         */
        float x, y, scale = 1f, scaleX = 1f, scaleY = 1f, rotation;
        boolean useScale, useScaleXY, useRotation;

        /**
         * Overwrites every field at once, so a reused instance keeps nothing from its previous
         * values.
         */
        public void setValues(float x, float y, boolean useScale, float scale, boolean useScaleXY,
                              float scaleX, float scaleY, boolean useRotation, float rotation) {
            this.x = x;
            this.y = y;
            this.useScale = useScale;
            this.scale = scale;
            this.useScaleXY = useScaleXY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.useRotation = useRotation;
            this.rotation = rotation;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getScale() {
            return scale;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public float getRotation() {
            return rotation;
        }
    }
}
