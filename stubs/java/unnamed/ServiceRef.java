// Stand-in for the ads SDK's service reference parcel inside a package request.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ServiceRef extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ServiceRef> CREATOR = new Parcelable.Creator<ServiceRef>() {
        @Override
        public ServiceRef createFromParcel(Parcel parcel) {
            int end = ParcelReader.readHeaderEnd(parcel);
            String name = null;
            int id = 0;
            while (parcel.dataPosition() < end) {
                int header = ParcelReader.readFieldHeader(parcel);
                int field = ParcelReader.getFieldId(header);
                if (field == 1) {
                    name = ParcelReader.readString(parcel, header);
                } else if (field == 2) {
                    id = ParcelReader.readInt(parcel, header);
                } else {
                    ParcelReader.skipField(parcel, header);
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            return new ServiceRef(name, id);
        }

        @Override
        public ServiceRef[] newArray(int size) {
            return new ServiceRef[size];
        }
    };

    public final String name;
    public final int id;

    public ServiceRef(String name, int id) {
        this.name = name;
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.startHeader(parcel);
        ParcelWriter.writeString(parcel, 1, name, false);
        ParcelWriter.writeInt(parcel, 2, id);
        ParcelWriter.finishHeader(parcel, start);
    }
}
