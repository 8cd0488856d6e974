package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardItemProxy extends RemoteBinderProxy implements ParcelableInfo {
    public RewardItemProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.reward.client.IRewardItem");
    }

    /**
     * Transaction code 2 returns the amount and code 1 the type. Each reply parcel is recycled
     * after reading.
     */
    @Override
    public final int getAmount() {
        Parcel parcel = transactAndReadReply(2, obtainData());
        int amount = parcel.readInt();
        parcel.recycle();
        return amount;
    }

    @Override
    public final String getType() {
        Parcel parcel = transactAndReadReply(1, obtainData());
        String type = parcel.readString();
        parcel.recycle();
        return type;
    }
}
