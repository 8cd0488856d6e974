// Stand-in for Google Mobile Ads' AdView (the ads service is not rebuilt here): an empty view whose
// loads fail with "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * This load works with no ad unit id or size set, while the real AdView throws an
     * IllegalStateException unless both are set first.
     */
    public void loadAd(AdRequest request) {
        NoAd.fail(listener);
    }
}
