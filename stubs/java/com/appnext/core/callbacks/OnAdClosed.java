// Stand-in for appnext's OnAdClosed callback (the ad service is not rebuilt here).
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
