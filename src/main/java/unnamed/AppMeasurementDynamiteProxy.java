/*
 * Binder proxy that forwards measurement calls to a remote service. Each method takes a fresh data
 * parcel from obtainData, writes its arguments in a fixed order through Parcel or ParcelWriter,
 * and sends it with transact under a per-method code. The constructor hands the binder and the
 * interface descriptor to the base class. Parcels are read back by position, so reordering the
 * writes or changing a code breaks that call. No method here reads a reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class AppMeasurementDynamiteProxy extends RemoteServiceProxy implements RemoteAppService {
    public AppMeasurementDynamiteProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
    }

    /**
     * Writes the ad unit id and then the timestamp under code 23. endAdUnitExposure uses the same
     * layout with code 24.
     */
    @Override
    public final void beginAdUnitExposure(String adUnitId, long timestamp) throws RemoteException {
        Parcel data = obtainData();
        data.writeString(adUnitId);
        data.writeLong(timestamp);
        transact(23, data);
    }

    /**
     * The parcel holds only the receiver interface, under code 22.
     */
    @Override
    public final void clearCallback(BundleReceiver receiver) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, receiver);
        transact(22, data);
    }

    /**
     * Same string-then-long layout as beginAdUnitExposure; only code 24 tells the two apart.
     */
    @Override
    public final void endAdUnitExposure(String adUnitId, long timestamp) throws RemoteException {
        Parcel data = obtainData();
        data.writeString(adUnitId);
        data.writeLong(timestamp);
        transact(24, data);
    }

    /**
     * Sends only the receiver, under code 19. getCurrentScreenClass (17), getCurrentScreenName
     * (16) and getGmpAppId (21) share this one-field layout.
     */
    @Override
    public final void getCachedAppInstanceId(BundleReceiver receiver) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, receiver);
        transact(19, data);
    }

    /**
     * Two strings come first and the receiver last, under code 10.
     */
    @Override
    public final void getConditionalUserProperties(String first, String second, BundleReceiver receiver) throws RemoteException {
        Parcel data = obtainData();
        data.writeString(first);
        data.writeString(second);
        ParcelWriter.writeInterface(data, receiver);
        transact(10, data);
    }

    @Override
    public final void getCurrentScreenClass(BundleReceiver receiver) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, receiver);
        transact(17, data);
    }

    @Override
    public final void getCurrentScreenName(BundleReceiver receiver) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, receiver);
        transact(16, data);
    }

    @Override
    public final void getGmpAppId(BundleReceiver receiver) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, receiver);
        transact(21, data);
    }

    /**
     * Writes one string and then the receiver, under code 6.
     */
    @Override
    public final void getMaxUserProperties(String name, BundleReceiver receiver) throws RemoteException {
        Parcel data = obtainData();
        data.writeString(name);
        ParcelWriter.writeInterface(data, receiver);
        transact(6, data);
    }

    /**
     * Writes two strings, then the flag through ParcelWriter.writeBoolean, then the receiver,
     * under code 5.
     */
    @Override
    public final void getUserProperties(String first, String second, boolean flag, BundleReceiver receiver) throws RemoteException {
        Parcel data = obtainData();
        data.writeString(first);
        data.writeString(second);
        ParcelWriter.writeBoolean(data, flag);
        ParcelWriter.writeInterface(data, receiver);
        transact(5, data);
    }

    /**
     * Writes the wrapper interface, then params as a parcelable, then the timestamp, under code 1.
     */
    @Override
    public final void initialize(IObjectWrapper wrapper, InitializationParams params, long timestamp) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, wrapper);
        ParcelWriter.writeParcelable(data, params);
        data.writeLong(timestamp);
        transact(1, data);
    }

    /**
     * Six fields go out in order: two strings, the bundle, two booleans and the timestamp, under
     * code 2. The three-argument logEvent overload uses code 9 and stops after the bundle.
     */
    @Override
    public final void logEvent(String first, String second, Bundle bundle, boolean flag, boolean secondFlag, long timestamp) throws RemoteException {
        Parcel data = obtainData();
        data.writeString(first);
        data.writeString(second);
        ParcelWriter.writeParcelable(data, bundle);
        ParcelWriter.writeBoolean(data, flag);
        ParcelWriter.writeBoolean(data, secondFlag);
        data.writeLong(timestamp);
        transact(2, data);
    }

    /**
     * Writes an int level and a message, then three wrapper interfaces in argument order, under
     * code 33.
     */
    @Override
    public final void logHealthData(int level, String message, IObjectWrapper first, IObjectWrapper second, IObjectWrapper third) throws RemoteException {
        Parcel data = obtainData();
        data.writeInt(level);
        data.writeString(message);
        ParcelWriter.writeInterface(data, first);
        ParcelWriter.writeInterface(data, second);
        ParcelWriter.writeInterface(data, third);
        transact(33, data);
    }

    /**
     * Every activity lifecycle call starts with the activity wrapper and ends with the timestamp.
     * This one puts the bundle between them and uses code 27.
     */
    @Override
    public final void onActivityCreated(IObjectWrapper activity, Bundle bundle, long timestamp) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, activity);
        ParcelWriter.writeParcelable(data, bundle);
        data.writeLong(timestamp);
        transact(27, data);
    }

    /**
     * Destroyed, paused, resumed, started and stopped share the same two-field layout and differ
     * only in code: 28, 29, 30, 25 and 26.
     */
    @Override
    public final void onActivityDestroyed(IObjectWrapper activity, long timestamp) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, activity);
        data.writeLong(timestamp);
        transact(28, data);
    }

    @Override
    public final void onActivityPaused(IObjectWrapper activity, long timestamp) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, activity);
        data.writeLong(timestamp);
        transact(29, data);
    }

    @Override
    public final void onActivityResumed(IObjectWrapper activity, long timestamp) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, activity);
        data.writeLong(timestamp);
        transact(30, data);
    }

    /**
     * The receiver sits between the activity and the timestamp here, under code 31.
     */
    @Override
    public final void onActivitySaveInstanceState(IObjectWrapper activity, BundleReceiver receiver, long timestamp) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, activity);
        ParcelWriter.writeInterface(data, receiver);
        data.writeLong(timestamp);
        transact(31, data);
    }

    @Override
    public final void onActivityStarted(IObjectWrapper activity, long timestamp) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, activity);
        data.writeLong(timestamp);
        transact(25, data);
    }

    @Override
    public final void onActivityStopped(IObjectWrapper activity, long timestamp) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, activity);
        data.writeLong(timestamp);
        transact(26, data);
    }

    /**
     * Writes the activity, two strings and the timestamp, under code 15.
     */
    @Override
    public final void setCurrentScreen(IObjectWrapper activity, String first, String second, long timestamp) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, activity);
        data.writeString(first);
        data.writeString(second);
        data.writeLong(timestamp);
        transact(15, data);
    }

    /**
     * Writes two strings, the wrapper, the boolean and the timestamp, under code 4.
     */
    @Override
    public final void setUserProperty(String first, String second, IObjectWrapper wrapper, boolean flag, long timestamp) throws RemoteException {
        Parcel data = obtainData();
        data.writeString(first);
        data.writeString(second);
        ParcelWriter.writeInterface(data, wrapper);
        ParcelWriter.writeBoolean(data, flag);
        data.writeLong(timestamp);
        transact(4, data);
    }

    /**
     * Writes the bundle, the receiver and the timestamp, under code 32.
     */
    @Override
    public final void logEventWithBundle(Bundle bundle, BundleReceiver receiver, long timestamp) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeParcelable(data, bundle);
        ParcelWriter.writeInterface(data, receiver);
        data.writeLong(timestamp);
        transact(32, data);
    }

    /**
     * Writes the bundle and then the timestamp, under code 8.
     */
    @Override
    public final void setDefaultParams(Bundle bundle, long timestamp) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeParcelable(data, bundle);
        data.writeLong(timestamp);
        transact(8, data);
    }

    /**
     * Writes two strings and a bundle with no flags or timestamp, under code 9.
     */
    @Override
    public final void logEvent(String first, String second, Bundle bundle) throws RemoteException {
        Parcel data = obtainData();
        data.writeString(first);
        data.writeString(second);
        ParcelWriter.writeParcelable(data, bundle);
        transact(9, data);
    }
}
