// Stand-in for the ads SDK's version-info parcel inside a package request.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class RequestInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RequestInfo> CREATOR = new Parcelable.Creator<RequestInfo>() {
        @Override
        public RequestInfo createFromParcel(Parcel parcel) {
            int end = ParcelReader.readHeaderEnd(parcel);
            String versionName = null;
            int sdkVersion = 0;
            while (parcel.dataPosition() < end) {
                int header = ParcelReader.readFieldHeader(parcel);
                int field = ParcelReader.getFieldId(header);
                if (field == 2) {
                    versionName = ParcelReader.readString(parcel, header);
                } else if (field == 3) {
                    sdkVersion = ParcelReader.readInt(parcel, header);
                } else {
                    ParcelReader.skipField(parcel, header);
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            return new RequestInfo(versionName, sdkVersion);
        }

        @Override
        public RequestInfo[] newArray(int size) {
            return new RequestInfo[size];
        }
    };

    public final String versionName;
    public final int sdkVersion;

    public RequestInfo(String versionName, int sdkVersion) {
        this.versionName = versionName;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.startHeader(parcel);
        ParcelWriter.writeString(parcel, 2, versionName, false);
        ParcelWriter.writeInt(parcel, 3, sdkVersion);
        ParcelWriter.finishHeader(parcel, start);
    }
}
