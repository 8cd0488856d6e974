// Stand-in for the Play services dynamic object wrapper (IObjectWrapper): passes a local object
// through a binder call inside one process.
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    static ObjectWrapper wrap(Object object) {
        return new Local(object);
    }

    static ObjectWrapper asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof ObjectWrapper ? (ObjectWrapper) local : new Remote(binder);
    }

    static Object unwrap(ObjectWrapper wrapper) {
        return wrapper instanceof Local ? ((Local) wrapper).object : null;
    }

    final class Local extends BinderStub implements ObjectWrapper {
        final Object object;

        Local(Object object) {
            super(DESCRIPTOR);
            this.object = object;
        }
    }

    final class Remote extends RemoteServiceProxy implements ObjectWrapper {
        Remote(IBinder binder) {
            super(binder, DESCRIPTOR);
        }
    }
}
