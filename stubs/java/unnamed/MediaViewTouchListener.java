// Stand-in for the ads SDK's media-view touch and click listener.
package unnamed;

import android.view.MotionEvent;

public interface MediaViewTouchListener {
    void onTouch(MotionEvent event);

    void onClick();
}
