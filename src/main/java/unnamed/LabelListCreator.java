/*
 * Rebuilds a LabelList from a safe-parcel. It reads the record's end position, then loops over
 * field headers, dispatching each by id into two strings, four booleans or two string lists.
 * Unrecognized ids are skipped, so extra fields don't stop the loop.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class LabelListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeaderEnd(parcel);
        // Defaults for fields absent from the parcel: null for strings and lists, false for
        // booleans.
        String firstLabel = null;
        String secondLabel = null;
        ArrayList<String> firstList = null;
        ArrayList<String> secondList = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        boolean fourthFlag = false;

        // Termination relies on every branch, including skipField, advancing dataPosition past the
        // field it handles.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 2:
                    firstLabel = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    secondLabel = ParcelReader.readString(parcel, header);
                    break;
                case 4:
                    firstFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    secondFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    firstList = ParcelReader.readStringList(parcel, header);
                    break;
                case 7:
                    thirdFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    fourthFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    secondList = ParcelReader.readStringList(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }

        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments are passed in field-id order 2 through 9, which interleaves strings, booleans
        // and lists; reordering them would silently swap same-typed values.
        return new LabelList(firstLabel, secondLabel, firstFlag, secondFlag, firstList, thirdFlag, fourthFlag, secondList);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LabelList[size];
    }
}
