/*
 * Binder proxy that reads a reward's amount and type from a remote object with one transaction
 * each.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RewardItemProxy extends RemoteServiceProxy implements RewardItem {
    public RewardItemProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.reward.client.IRewardItem");
    }

    @Override
    public final int getAmount() throws RemoteException {
        // Transaction 2 returns the amount and transaction 1 the type. The value is read before
        // recycle because recycling hands the reply parcel back for reuse.
        Parcel parcel = transactAndRead(2, obtainData());
        int amount = parcel.readInt();
        parcel.recycle();
        return amount;
    }

    @Override
    public final String getType() throws RemoteException {
        Parcel parcel = transactAndRead(1, obtainData());
        String type = parcel.readString();
        parcel.recycle();
        return type;
    }
}
