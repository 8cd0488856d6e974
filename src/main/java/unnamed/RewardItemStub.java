/*
 * Binder stub that answers two transaction codes. Code 1 returns getLabel as a string and code 2
 * returns getCount as an int, each written after the no-exception marker; any other code returns
 * false.
 */
package unnamed;

import android.os.Parcel;

public abstract class RewardItemStub extends BinderStub implements ParcelableInfo {
    public RewardItemStub() {
        super("com.google.android.gms.ads.internal.reward.client.IRewardItem");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i != 1) {
            if (i != 2) {
                return false;
            }
            int count = getCount();
            parcel2.writeNoException();
            parcel2.writeInt(count);
        } else {
            String label = getLabel();
            parcel2.writeNoException();
            parcel2.writeString(label);
        }
        return true;
    }
}
