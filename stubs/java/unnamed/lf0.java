// Stand-in for the ads SDK's media-view touch and click listener.
package unnamed;

import android.view.MotionEvent;

public interface lf0 {
    void a(MotionEvent event);

    void b();
}
