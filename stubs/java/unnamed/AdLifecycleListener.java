// Stand-in for the ads SDK's lifecycle listener.
package unnamed;

import android.content.Context;

public interface AdLifecycleListener {
    void onPause(Context context);

    void onResume(Context context);

    void onDestroy(Context context);
}
