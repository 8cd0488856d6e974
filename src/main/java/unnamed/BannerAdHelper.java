/*
 * Puts a banner into a screen's ad area. loadBanner places a new AdView in the container and
 * requests an ad. If the load reports failure or setup throws, the container is hidden and the
 * appnext BannerView is shown and loaded instead. That view hides itself again when it reports an
 * error. Only the activity is kept, to build the AdView and read the unit id.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.appnext.banners.BannerView;
import com.appnext.core.callbacks.OnAdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralnetix.photoeditor.photoeditorpro.R;
import com.ralnetix.photoeditor.photoeditorpro.activity.SplashActivity;

/**
 * Loads a banner into a screen's ad area: an AdView first, the appnext banner when that fails,
 * and hides the area when both fail.
 */
public class BannerAdHelper {
    private final Activity activity;

    public BannerAdHelper(Activity activity) {
        this.activity = activity;
    }

    public void loadBanner(final BannerView banner, final FrameLayout container, AdSize adSize) {
        try {
            AdView adView = new AdView(activity);
            adView.setAdUnitId(activity.getString(R.string.banner_id));
            adView.setAdSize(adSize);
            // Any earlier banner is removed first, so repeated calls leave a single AdView in the
            // container.
            container.removeAllViews();
            container.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    container.setVisibility(View.GONE);
                    loadAppnextBanner(banner);
                }
            });
            // The listener is attached before loadAd so that a failure of this request reaches it.
            adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            container.setVisibility(View.GONE);
            loadAppnextBanner(banner);
        }
    }

    private void loadAppnextBanner(final BannerView banner) {
        // With no fallback view, the ad area just stays hidden.
        if (banner == null) {
            return;
        }
        banner.setVisibility(View.VISIBLE);
        // The placement id is read from SplashActivity's static field each time this runs.
        banner.setPlacementId(SplashActivity.appnextPlacementId);
        banner.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                banner.setVisibility(View.GONE);
            }
        });
        banner.loadAd();
    }
}
