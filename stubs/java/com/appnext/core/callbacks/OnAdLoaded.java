// Stand-in for appnext's OnAdLoaded callback (the ad service is not rebuilt here).
package com.appnext.core.callbacks;

public interface OnAdLoaded {
    void adLoaded(String placementId);
}
