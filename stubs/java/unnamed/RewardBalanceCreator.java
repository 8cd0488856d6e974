// Stand-in for the ads SDK's creator of the reward-item parcel (type id 2, amount id 3).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class RewardBalanceCreator implements Parcelable.Creator<RewardBalance> {
    @Override
    public RewardBalance createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeaderEnd(parcel);
        String type = null;
        int amount = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 2:
                    type = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    amount = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new RewardBalance(type, amount);
    }

    @Override
    public RewardBalance[] newArray(int size) {
        return new RewardBalance[size];
    }
}
