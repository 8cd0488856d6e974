/*
 * Binder stub that handles only transaction code 1. It reads a typed Bundle from the request,
 * passes it to onBundleReceived and writes a no-exception reply; any other code returns false.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

public abstract class BundleReceiverStub extends BinderStub implements BundleReceiver {
    public BundleReceiverStub() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i != 1) {
            return false;
        }
        onBundleReceived(ParcelReader.readTyped(parcel, Bundle.CREATOR));
        parcel2.writeNoException();
        return true;
    }
}
