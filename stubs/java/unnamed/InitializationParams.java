// Stand-in for the measurement SDK's initialization parameters parcel.
package unnamed;

import android.os.Parcel;

public final class InitializationParams extends ParcelableBase {
    public final String origin;
    public final boolean dataCollectionEnabled;

    public InitializationParams(String origin, boolean dataCollectionEnabled) {
        this.origin = origin;
        this.dataCollectionEnabled = dataCollectionEnabled;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.startHeader(parcel);
        ParcelWriter.writeString(parcel, 1, origin, false);
        ParcelWriter.writeBoolean(parcel, 2, dataCollectionEnabled);
        ParcelWriter.finishHeader(parcel, start);
    }
}
