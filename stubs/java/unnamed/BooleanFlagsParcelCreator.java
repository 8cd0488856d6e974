// Stand-in for the ads SDK's creator of the video-options parcel (flags with ids 2, 3, 4).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanFlagsParcelCreator implements Parcelable.Creator<BooleanFlagsParcel> {
    @Override
    public BooleanFlagsParcel createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeaderEnd(parcel);
        boolean[] flags = new boolean[5];
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            int id = ParcelReader.getFieldId(header);
            if (id >= 2 && id <= 4) {
                flags[id] = ParcelReader.readBoolean(parcel, header);
            } else {
                ParcelReader.skipField(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new BooleanFlagsParcel(flags[2], flags[3], flags[4]);
    }

    @Override
    public BooleanFlagsParcel[] newArray(int size) {
        return new BooleanFlagsParcel[size];
    }
}
