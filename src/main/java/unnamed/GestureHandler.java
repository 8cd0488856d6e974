/*
 * Drives one object at a time through the TouchCallback. A press asks the callback for the object
 * under the finger; if there is one, it records the object's transform and the finger geometry as
 * an anchor, then selects and presses it. Each move builds a new transform relative to that anchor
 * and hands it to applyTransform. Any change in finger count re-anchors. A lift reports a plain
 * touch if nothing was dragged, then clears the selection.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * Turns touches into moves of the object under the first finger: one finger drags it, two fingers
 * also scale and turn it about their midpoint, as the object's flags allow. A touch released
 * without dragging is reported as a touch on the object.
 */
public class GestureHandler {
    /**
     * With one finger, the centre must move this many pixels before a drag starts. Two fingers
     * start moving at once.
     */
    private static final float TOUCH_SLOP = 10f;
    private final TouchCallback callback;
    private final TouchState state = new TouchState();
    /**
     * start holds the transform read at the last anchor, and values holds the one sent on each
     * move. Both are reused across events.
     */
    private final DecorationItem.ItemCallback start = new DecorationItem.ItemCallback();
    private final DecorationItem.ItemCallback values = new DecorationItem.ItemCallback();
    /**
     * The object being moved; it is null between gestures or when the press hit nothing.
     */
    private Object target;
    private boolean dragged;
    private float startX, startY, startDistance, startAngle;

    public GestureHandler(TouchCallback callback) {
        this.callback = callback;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // On a finger lift, that finger's pointer is left out, so anchor() sees only the fingers
        // that remain.
        state.read(event, action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                state.down = true;
                dragged = false;
                target = callback.getObjectAt(state);
                if (target != null) {
                    anchor();
                    callback.selectObject(target, state);
                    callback.onObjectPressed(target, state);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                if (target != null) {
                    // Re-anchoring makes the next move start from the current transform and finger
                    // positions. Without it, going from two fingers to one would measure from the
                    // old midpoint and the object would jump.
                    anchor();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored with no target. With one finger and no drag yet, they are also
                // ignored until the centre is TOUCH_SLOP from the anchor; 6 px right and 8 px down
                // is 10 px, which starts the drag.
                if (target == null || !dragged && state.count < 2
                        && Math.hypot(centreX() - startX, centreY() - startY) < TOUCH_SLOP) {
                    break;
                }
                dragged = true;
                move();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                state.down = false;
                // dragged is set only once a move passes the slop check, so a tap that wobbled
                // less than 10 px still counts as a touch.
                if (!dragged) {
                    callback.onObjectTouched(target, state);
                }
                // Deselects on every lift or cancel.
                callback.selectObject(null, state);
                target = null;
                break;
        }
        return true;
    }

    private void anchor() {
        callback.readTransform(target, start);
        startX = centreX();
        startY = centreY();
        startDistance = distance();
        startAngle = angle();
    }

    private void move() {
        float scale = start.scale, scaleX = start.scaleX, scaleY = start.scaleY, rotation = start.rotation;
        // startDistance is 0 when the anchor saw one finger, so scaling and turning wait until a
        // second finger re-anchors.
        if (state.count >= 2 && startDistance > 0) {
            // Fingers 100 px apart at the anchor and 150 px apart now give a ratio of 1.5, so a
            // start scale of 2 becomes 3.
            float ratio = distance() / startDistance;
            if (start.useScale) {
                scale *= ratio;
            }
            if (start.useScaleXY) {
                scaleX *= ratio;
                scaleY *= ratio;
            }
            if (start.useRotation) {
                // Adds the change in the finger line's angle since the anchor, in radians, to the
                // start rotation.
                rotation += angle() - startAngle;
            }
        }
        // The new position is the anchor position shifted by how far the finger centre has moved.
        values.setValues(start.x + centreX() - startX, start.y + centreY() - startY, start.useScale, scale,
                start.useScaleXY, scaleX, scaleY, start.useRotation, rotation);
        callback.applyTransform(target, values, state);
    }

    private float centreX() {
        // With two fingers the centre is their midpoint; with one, it is that finger's position.
        return state.count >= 2 ? (state.xs[0] + state.xs[1]) / 2 : state.xs[0];
    }

    private float centreY() {
        return state.count >= 2 ? (state.ys[0] + state.ys[1]) / 2 : state.ys[0];
    }

    private float distance() {
        return state.count >= 2 ? (float) Math.hypot(state.xs[1] - state.xs[0], state.ys[1] - state.ys[0]) : 0;
    }

    private float angle() {
        return state.count >= 2 ? (float) Math.atan2(state.ys[1] - state.ys[0], state.xs[1] - state.xs[0]) : 0;
    }

    /** Positions and pressures of up to two fingers, and whether a finger is down. */
    public static class TouchState {
        final float[] xs = new float[2];
        final float[] ys = new float[2];
        final float[] pressures = new float[2];
        int count;
        boolean down;

        /** Reads the first two pointers of the event, leaving out the one at index skip. */
        void read(MotionEvent event, int skip) {
            // count restarts on every read and stops at two, so any third finger is ignored.
            count = 0;
            for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
                if (i != skip) {
                    xs[count] = event.getX(i);
                    ys[count] = event.getY(i);
                    pressures[count] = event.getPressure(i);
                    count++;
                }
            }
        }

        /**
         * Copies values into this state's own arrays. The getters below return those live arrays.
         */
        public void set(TouchState other) {
            System.arraycopy(other.xs, 0, xs, 0, 2);
            System.arraycopy(other.ys, 0, ys, 0, 2);
            System.arraycopy(other.pressures, 0, pressures, 0, 2);
            count = other.count;
            down = other.down;
        }

        public float getX() {
            return xs[0];
        }

        public float getY() {
            return ys[0];
        }

        public boolean isDown() {
            return down;
        }

        public float[] getXs() {
            return xs;
        }

        public float[] getYs() {
            return ys;
        }

        public float[] getPressures() {
            return pressures;
        }

        public int getPointerCount() {
            return count;
        }
    }

    /** The view whose objects the gestures move. */
    public interface TouchCallback {
        Object getObjectAt(TouchState state);

        void readTransform(Object object, DecorationItem.ItemCallback values);

        boolean applyTransform(Object object, DecorationItem.ItemCallback values, TouchState state);

        void selectObject(Object object, TouchState state);

        void onObjectPressed(Object object, TouchState state);

        void onObjectTouched(Object object, TouchState state);
    }
}
