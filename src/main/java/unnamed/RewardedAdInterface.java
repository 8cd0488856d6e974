package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface RewardedAdInterface extends IInterface {
    Bundle getAdMetadata();

    String getMediationAdapterClassName();

    boolean isLoaded();

    void loadAd(ObjectWrapper wrapper, boolean enabled);

    void loadRewardedAd(AdRequestParcel request, LoadCallbackBinder callback);

    void setAdCallback(AdCallbackBinder callback);

    void setFullScreenContentCallback(FullScreenCallbackBinder callback);

    void setOnAdMetadataListener(MetadataListenerBinder listener);

    void setVideoListener(VideoListenerBinder listener);

    void show(ObjectWrapper wrapper);

    VideoControllerBinder getVideoController();

    RewardItem getRewardAdCallback();
}
