/*
 * Acts as the client side of a Binder interface: it builds request parcels stamped with the
 * interface descriptor, sends them to the remote binder and either returns or recycles the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteServiceProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public RemoteServiceProxy(IBinder iBinder, String descriptor) {
        this.remote = iBinder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /**
     * The data parcel is recycled in every case, so callers must not reuse it. readException
     * rethrows an exception reported by the remote side. The caller owns the returned reply and
     * must recycle it, while a reply that hits a runtime exception is recycled here before it is
     * rethrown.
     */
    public final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            this.remote.transact(code, data, parcel, 0);
            parcel.readException();
        } catch (RuntimeException re) {
            parcel.recycle();
            throw re;
        } finally {
            data.recycle();
        }
        return parcel;
    }

    public final Parcel obtainData() {
        return newRequestParcel();
    }

    public final void transact(int code, Parcel data) throws RemoteException {
        transactAndRead(code, data).recycle();
    }

    public final Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        // The descriptor token is written first, so the receiving side can check which interface
        // the call is meant for.
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }
}
