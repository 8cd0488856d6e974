package unnamed;

import android.content.Context;

public final class AdViewLifecycleObserver
        implements ri1
{
    public final AdWebView adView;

    public AdViewLifecycleObserver(AdWebView adView)
    {
        // The flag is read once here. When it is false, adView is null and every callback does
        // nothing.
        ConfigFlag<Boolean> configKey = ConfigFlags.AD_VIEW_LIFECYCLE_ENABLED;
        boolean isEnabled = ConfigRegistry.getInstance().getFlag(configKey).booleanValue();
        this.adView = (isEnabled ? adView : null);
    }

    /**
     * E pauses the view, c resumes it and J destroys it.
     */
    @Override
    public final void E(Context context)
    {
        AdWebView adView = this.adView;
        if (adView != null) {
            adView.onPause();
        }
    }

    @Override
    public final void J(Context context)
    {
        AdWebView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public final void c(Context context)
    {
        AdWebView adView = this.adView;
        if (adView != null) {
            adView.onResume();
        }
    }
}
