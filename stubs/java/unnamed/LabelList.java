// Stand-in for the ads SDK's parcel of two labels, four flags and two string lists (ids 2 to 9).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

public final class LabelList extends AbstractSafeParcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<LabelList> CREATOR = new LabelListCreator();

    public final String firstLabel;
    public final String secondLabel;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final List<String> firstList;
    public final boolean thirdFlag;
    public final boolean fourthFlag;
    public final List<String> secondList;

    public LabelList(String firstLabel, String secondLabel, boolean firstFlag, boolean secondFlag,
                     List<String> firstList, boolean thirdFlag, boolean fourthFlag, List<String> secondList) {
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstList = firstList;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.secondList = secondList;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.startHeader(parcel);
        ParcelWriter.writeString(parcel, 2, firstLabel, false);
        ParcelWriter.writeString(parcel, 3, secondLabel, false);
        ParcelWriter.writeBoolean(parcel, 4, firstFlag);
        ParcelWriter.writeBoolean(parcel, 5, secondFlag);
        ParcelWriter.writeStringList(parcel, 6, firstList, false);
        ParcelWriter.writeBoolean(parcel, 7, thirdFlag);
        ParcelWriter.writeBoolean(parcel, 8, fourthFlag);
        ParcelWriter.writeStringList(parcel, 9, secondList, false);
        ParcelWriter.finishHeader(parcel, start);
    }
}
