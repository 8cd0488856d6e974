package unnamed;

import android.content.Context;

public final class AdViewLifecycleObserver
        implements ri1
{
    public final i61 adView;

    public AdViewLifecycleObserver(i61 adView)
    {
        // The flag is read once here. When it is false, adView is null and every callback does
        // nothing.
        rt3<Boolean> configKey = cu3.k0;
        boolean isEnabled = wp3.e().c(configKey).booleanValue();
        this.adView = (isEnabled ? adView : null);
    }

    /**
     * E pauses the view, c resumes it and J destroys it.
     */
    @Override
    public final void E(Context context)
    {
        i61 adView = this.adView;
        if (adView != null) {
            adView.onPause();
        }
    }

    @Override
    public final void J(Context context)
    {
        i61 adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public final void c(Context context)
    {
        i61 adView = this.adView;
        if (adView != null) {
            adView.onResume();
        }
    }
}
