// Stand-in for Google Mobile Ads' AdSize (the ads service is not rebuilt here): a banner size the
// no-ad AdView never needs to read.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /**
     * This size holds no dimensions, unlike the real BANNER, which is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }

    /** A banner as wide as given (its size is never read here). */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
