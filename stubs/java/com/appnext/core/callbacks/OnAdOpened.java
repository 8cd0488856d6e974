// Stand-in for appnext's OnAdOpened callback (the ad service is not rebuilt here).
package com.appnext.core.callbacks;

public interface OnAdOpened {
    void adOpened();
}
