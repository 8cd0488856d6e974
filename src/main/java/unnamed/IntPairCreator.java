/*
 * Rebuilds an IntPair from a parcel written as a length-bounded block of tagged fields, and makes
 * typed arrays for Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntPairCreator
        implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeaderEnd(parcel);
        int first = 0;
        int second = 0;
        while (parcel.dataPosition() < end)
        {
            int header = ParcelReader.readFieldHeader(parcel);
            // Field 1 fills first and field 2 fills second. Unknown fields are skipped, so a block
            // with extra fields still parses, and a field that is absent stays 0.
            switch (ParcelReader.getFieldId(header))
            {
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
                case 2:
                    second = ParcelReader.readInt(parcel, header);
                    break;
                case 1:
                    first = ParcelReader.readInt(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new IntPair(first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntPair[size];
    }
}
