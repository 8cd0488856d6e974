// Stand-in for the ads SDK's streamed-response parcel (an error code and message).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ResponseParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResponseParcel> CREATOR = new Parcelable.Creator<ResponseParcel>() {
        @Override
        public ResponseParcel createFromParcel(Parcel parcel) {
            int end = ParcelReader.readHeaderEnd(parcel);
            String message = null;
            int errorCode = 0;
            while (parcel.dataPosition() < end) {
                int header = ParcelReader.readFieldHeader(parcel);
                int field = ParcelReader.getFieldId(header);
                if (field == 2) {
                    message = ParcelReader.readString(parcel, header);
                } else if (field == 1) {
                    errorCode = ParcelReader.readInt(parcel, header);
                } else {
                    ParcelReader.skipField(parcel, header);
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            return new ResponseParcel(message, errorCode);
        }

        @Override
        public ResponseParcel[] newArray(int size) {
            return new ResponseParcel[size];
        }
    };

    public final String message;
    public final int errorCode;

    public ResponseParcel(String message, int errorCode) {
        this.message = message;
        this.errorCode = errorCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.startHeader(parcel);
        ParcelWriter.writeString(parcel, 2, message, false);
        ParcelWriter.writeInt(parcel, 1, errorCode);
        ParcelWriter.finishHeader(parcel, start);
    }
}
