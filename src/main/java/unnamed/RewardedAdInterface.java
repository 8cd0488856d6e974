/*
 * Binder interface for a rewarded ad. It covers loading, showing, registering callback and
 * listener binders, and reading state such as load status, metadata, adapter class name, reward
 * item and video controller. Objects that cross the boundary travel as IObjectWrapper.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface RewardedAdInterface extends IInterface {
    Bundle getAdMetadata();

    String getMediationAdapterClassName();

    boolean isLoaded();

    void loadAd(IObjectWrapper wrapper, boolean enabled);

    void loadRewardedAd(AdRequestParcel request, LoadCallbackBinder callback);

    void setAdCallback(AdCallbackBinder callback);

    void setFullScreenContentCallback(FullScreenCallbackBinder callback);

    void setOnAdMetadataListener(MetadataListenerBinder listener);

    void setVideoListener(VideoListenerBinder listener);

    void show(IObjectWrapper wrapper);

    VideoControllerBinder getVideoController();

    RewardItem getRewardItem();
}
