// Stand-in for appnext's OnAdClicked callback (the ad service is not rebuilt here).
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
