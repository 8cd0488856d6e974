/*
 * An OnTouchListener that changes a view's own translation, scale and rotation properties. One
 * finger drags by raw screen deltas. Once a second finger lands more than 10 px from the first,
 * scale and rotation are set relative to their values at that moment rather than added up move by
 * move. It consumes every event it sees.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger; two fingers scale (0.2x..8x) and rotate it.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private float lastX, lastY, startDist, startScale, startAngle, startRotation;
    private boolean twoFingers;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used for dragging because the view's local coordinates shift
                // as the view itself moves.
                lastX = event.getRawX();
                lastY = event.getRawY();
                twoFingers = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDist = distance(event);
                startAngle = angle(event);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                // Fingers closer than 10 px would make the scale ratio unstable, so the gesture
                // stays a drag.
                twoFingers = startDist > 10f;
                break;
            case MotionEvent.ACTION_MOVE:
                if (twoFingers && event.getPointerCount() > 1) {
                    // Example: with startScale 1 and fingers moving from 100 to 250 px apart, the
                    // scale becomes 2.5; the result is clamped to 0.2..8.
                    float scale = Math.max(0.2f, Math.min(8f, startScale * distance(event) / startDist));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.setRotation(startRotation + angle(event) - startAngle);
                } else if (!twoFingers) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private static float distance(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
