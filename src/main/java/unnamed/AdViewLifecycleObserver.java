/*
 * Forwards pause, resume and destroy callbacks to one AdWebView, but only if a boolean config flag
 * is on when the observer is built; otherwise each callback does nothing.
 */
package unnamed;

import android.content.Context;

public final class AdViewLifecycleObserver
        implements AdLifecycleListener
{
    public final AdWebView adView;

    public AdViewLifecycleObserver(AdWebView adView)
    {
        ConfigFlag<Boolean> configKey = ConfigFlags.AD_VIEW_LIFECYCLE_ENABLED;
        boolean isEnabled = ConfigRegistry.getInstance().getFlag(configKey).booleanValue();
        // The flag is read once here, and when it is off the field stays null, so later changes to
        // the flag never reach this observer.
        this.adView = (isEnabled ? adView : null);
    }

    @Override
    public final void onPause(Context context)
    {
        AdWebView adView = this.adView;
        if (adView != null) {
            adView.onPause();
        }
    }

    @Override
    public final void onDestroy(Context context)
    {
        AdWebView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public final void onResume(Context context)
    {
        AdWebView adView = this.adView;
        if (adView != null) {
            adView.onResume();
        }
    }
}
