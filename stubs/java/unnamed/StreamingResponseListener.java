// Stand-in for the ads SDK's INonagonStreamingResponseListener binder interface.
package unnamed;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;

public interface StreamingResponseListener extends IInterface {
    void onResponseFileDescriptor(ParcelFileDescriptor response);

    void onResponseParcel(ResponseParcel response);
}
