// Stand-in for the ads SDK's IMediationRewardedVideoAdListener binder interface.
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface RewardedVideoAdListener extends IInterface {
    void l6(IObjectWrapper adapter);

    void w2(IObjectWrapper adapter, int errorCode);

    void s1(IObjectWrapper adapter);

    void v3(IObjectWrapper adapter);

    void X4(IObjectWrapper adapter);

    void W5(IObjectWrapper adapter);

    void onRewarded(IObjectWrapper adapter, RewardBalance reward);

    void a1(IObjectWrapper adapter);

    void g4(IObjectWrapper adapter, int errorCode);

    void Y2(IObjectWrapper adapter);

    void t4(IObjectWrapper adapter);

    void onAdMetadataChanged(Bundle metadata);
}
