/*
 * Holds three immutable boolean flags and writes them as a safe-parcel record. The values come
 * either directly or from a FlagOptions source. Reading back from a parcel goes through the
 * creator held in CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class BooleanFlagsParcel extends AbstractSafeParcelable {

    public static final Parcelable.Creator<BooleanFlagsParcel> CREATOR = new BooleanFlagsParcelCreator();

    public final boolean firstFlag;

    public final boolean secondFlag;

    public final boolean thirdFlag;

    public BooleanFlagsParcel(FlagOptions source) {
        this(source.getFirstFlag(), source.getSecondFlag(), source.getThirdFlag());
    }

    public BooleanFlagsParcel(boolean firstFlag,
                              boolean secondFlag,
                              boolean thirdFlag) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        // The flags argument n is overwritten with the position returned by startHeader, and
        // finishHeader takes that position back. The two calls must therefore bracket every field
        // write, here ids 2, 3 and 4.
        n = ParcelWriter.startHeader(parcel);
        ParcelWriter.writeBoolean(parcel, 2, this.firstFlag);
        ParcelWriter.writeBoolean(parcel, 3, this.secondFlag);
        ParcelWriter.writeBoolean(parcel, 4, this.thirdFlag);
        ParcelWriter.finishHeader(parcel, n);
    }
}
