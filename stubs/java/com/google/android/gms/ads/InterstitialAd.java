// Stand-in for Google Mobile Ads' InterstitialAd (the ads service is not rebuilt here): no ad is
// ever loaded; loadAd reports the failure to the listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request) {
        // This load works with no ad unit id set, while the real InterstitialAd throws an
        // IllegalStateException when the id is missing.
        NoAd.fail(listener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
