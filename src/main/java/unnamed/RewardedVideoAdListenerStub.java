/*
 * Receiving side of a Binder interface for rewarded video ad listener callbacks. asInterface gives
 * callers a listener for a binder. dispatchTransaction decodes each incoming code into a call on
 * the matching abstract listener method, which subclasses implement.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class RewardedVideoAdListenerStub
        extends BinderStub
        implements RewardedVideoAdListener
{
    public static RewardedVideoAdListener asInterface(IBinder binder)
    {
        if (binder == null) {
            return null;
        }
        // A same-process binder returns its local object directly. A remote binder is wrapped in
        // RewardedVideoAdListenerProxy.
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
        if (iInterface instanceof RewardedVideoAdListener) {
            return (RewardedVideoAdListener)iInterface;
        }
        return new RewardedVideoAdListenerProxy(binder);
    }

    public RewardedVideoAdListenerStub()
    {
        super("com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
    }

    @Override
    public final boolean dispatchTransaction(int transactionId, Parcel dataParcel, Parcel replyParcel, int flags)
    {
        // Each case reads its arguments in the order the sender wrote them: first a strong binder
        // unwrapped as an IObjectWrapper, then any int or typed value. Reading them in another
        // order would misread the parcel.
        switch (transactionId)
        {
            // Unknown codes return false and write no reply, so onTransact reports the call as
            // unhandled.
            default:
                return false;
            case 12:
                // Code 12 carries no binder, only a Bundle.
                onAdMetadataChanged(ParcelReader.readTyped(dataParcel, Bundle.CREATOR));
                break;
            case 11:
                t4(IObjectWrapper.Stub.asInterface(dataParcel.readStrongBinder()));
                break;
            case 10:
                Y2(IObjectWrapper.Stub.asInterface(dataParcel.readStrongBinder()));
                break;
            case 9:
                // Codes 9 and 2 are the only ones that read an int after the binder.
                g4(IObjectWrapper.Stub.asInterface(dataParcel.readStrongBinder()), dataParcel.readInt());
                break;
            case 8:
                a1(IObjectWrapper.Stub.asInterface(dataParcel.readStrongBinder()));
                break;
            case 7:
                // Code 7 is the only case that reads both a binder and a typed value, a
                // RewardBalance.
                onRewarded(IObjectWrapper.Stub.asInterface(dataParcel.readStrongBinder()), ParcelReader.readTyped(dataParcel, RewardBalance.CREATOR));
                break;
            case 6:
                W5(IObjectWrapper.Stub.asInterface(dataParcel.readStrongBinder()));
                break;
            case 5:
                X4(IObjectWrapper.Stub.asInterface(dataParcel.readStrongBinder()));
                break;
            case 4:
                v3(IObjectWrapper.Stub.asInterface(dataParcel.readStrongBinder()));
                break;
            case 3:
                s1(IObjectWrapper.Stub.asInterface(dataParcel.readStrongBinder()));
                break;
            case 2:
                w2(IObjectWrapper.Stub.asInterface(dataParcel.readStrongBinder()), dataParcel.readInt());
                break;
            case 1:
                l6(IObjectWrapper.Stub.asInterface(dataParcel.readStrongBinder()));
        }
        // Every handled code writes only a no-exception header and returns true, so callers get an
        // empty result.
        replyParcel.writeNoException();
        return true;
    }
}
