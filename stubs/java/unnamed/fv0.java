// Stand-in for the ads SDK's IMediationRewardedVideoAdListener binder interface.
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface fv0 extends IInterface {
    void l6(ObjectWrapper adapter);

    void w2(ObjectWrapper adapter, int errorCode);

    void s1(ObjectWrapper adapter);

    void v3(ObjectWrapper adapter);

    void X4(ObjectWrapper adapter);

    void W5(ObjectWrapper adapter);

    void i6(ObjectWrapper adapter, RewardBalance reward);

    void a1(ObjectWrapper adapter);

    void g4(ObjectWrapper adapter, int errorCode);

    void Y2(ObjectWrapper adapter);

    void t4(ObjectWrapper adapter);

    void B(Bundle metadata);
}
