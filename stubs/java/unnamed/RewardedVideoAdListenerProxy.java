// Stand-in for the ads SDK's proxy of IMediationRewardedVideoAdListener (codes 1 to 12).
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class RewardedVideoAdListenerProxy extends RemoteServiceProxy implements RewardedVideoAdListener {
    public RewardedVideoAdListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
    }

    private void send(int code, IObjectWrapper adapter, Integer value, Parcelable parcelable) {
        Parcel data = newRequestParcel();
        if (code != 12) {
            ParcelWriter.writeInterface(data, adapter);
        }
        if (value != null) {
            data.writeInt(value);
        }
        if (code == 7 || code == 12) {
            ParcelWriter.writeParcelable(data, parcelable);
        }
        try {
            transactAndRead(code, data).recycle();
        } catch (RemoteException e) {
            Log.w("RewardedVideoAdListenerProxy", "listener call " + code + " failed", e);
        }
    }

    @Override
    public void l6(IObjectWrapper adapter) {
        send(1, adapter, null, null);
    }

    @Override
    public void w2(IObjectWrapper adapter, int errorCode) {
        send(2, adapter, errorCode, null);
    }

    @Override
    public void s1(IObjectWrapper adapter) {
        send(3, adapter, null, null);
    }

    @Override
    public void v3(IObjectWrapper adapter) {
        send(4, adapter, null, null);
    }

    @Override
    public void X4(IObjectWrapper adapter) {
        send(5, adapter, null, null);
    }

    @Override
    public void W5(IObjectWrapper adapter) {
        send(6, adapter, null, null);
    }

    @Override
    public void onRewarded(IObjectWrapper adapter, RewardBalance reward) {
        send(7, adapter, null, reward);
    }

    @Override
    public void a1(IObjectWrapper adapter) {
        send(8, adapter, null, null);
    }

    @Override
    public void g4(IObjectWrapper adapter, int errorCode) {
        send(9, adapter, errorCode, null);
    }

    @Override
    public void Y2(IObjectWrapper adapter) {
        send(10, adapter, null, null);
    }

    @Override
    public void t4(IObjectWrapper adapter) {
        send(11, adapter, null, null);
    }

    @Override
    public void onAdMetadataChanged(Bundle metadata) {
        send(12, null, null, metadata);
    }
}
