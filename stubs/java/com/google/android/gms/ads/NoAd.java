// Part of the Google Mobile Ads stand-in (the ads service is not rebuilt here): answers every load
// with "no fill" on the main looper, as the real service reports a failed load.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoAd {
    static final int ERROR_CODE_NO_FILL = 3;

    private NoAd() {
    }

    static void fail(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
