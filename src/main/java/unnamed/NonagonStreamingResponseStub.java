/*
 * Binder stub that decodes incoming calls and hands them to the response callbacks its subclasses
 * implement.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;

public abstract class NonagonStreamingResponseStub extends BinderStub implements StreamingResponseListener {
    public NonagonStreamingResponseStub() {
        super("com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Code 1 carries a file descriptor and code 2 a response parcel. Any other code returns
        // false with no reply written.
        if (code == 1) {
            onResponseFileDescriptor(ParcelReader.readTyped(data, ParcelFileDescriptor.CREATOR));
        } else if (code != 2) {
            return false;
        } else {
            onResponseParcel(ParcelReader.readTyped(data, ResponseParcel.CREATOR));
        }
        reply.writeNoException();
        return true;
    }
}
