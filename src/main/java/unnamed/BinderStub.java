/*
 * Base for Binder services that registers itself under an interface descriptor and routes incoming
 * calls. Framework codes go to Binder; all others are checked against the descriptor and handed to
 * dispatchTransaction, which subclasses override.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub
        extends Binder
        implements IInterface
{
    public boolean dispatchTransaction(int transactionCode, Parcel data, Parcel reply, int flags)
    {
        return false;
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }

    public BinderStub(String descriptor)
    {
        attachInterface(this, descriptor);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
    {
        boolean handled;
        // codes above the last user transaction code go to the framework
        if (code > 16777215)
        {
            handled = super.onTransact(code, data, reply, flags);
        }
        else
        {
            // enforceInterface throws SecurityException unless the caller wrote this same
            // descriptor first, so no arguments are read from a mismatched parcel.
            data.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        // If Binder already handled the code, dispatchTransaction is skipped.
        return handled || (dispatchTransaction(code, data, reply, flags));
    }
}
