// Stand-in for appnext's BannerView (the ad service is not rebuilt here): an empty view whose load
// reports "No Ads" through the error callback on the main looper.
package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.appnext.core.callbacks.OnAdError;

public class BannerView extends FrameLayout {
    private OnAdError onAdError;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The placement is ignored here, while the real banner loads its ads for this placement.
     */
    public void setPlacementId(String placementId) {
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        this.onAdError = callback;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onAdError != null) {
                    onAdError.adError("No Ads");
                }
            }
        });
    }
}
