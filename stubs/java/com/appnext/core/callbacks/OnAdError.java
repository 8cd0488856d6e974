// Stand-in for appnext's OnAdError callback (the ad service is not rebuilt here).
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
