/*
 * Binder interface to a remote service. It takes event logging, user properties, default
 * parameters, screen changes and activity lifecycle notices, and answers queries. Every query
 * returns void and delivers its answer through a BundleReceiver passed in. Activities and other
 * objects cross the boundary wrapped as IObjectWrapper. Most calls carry a long time argument.
 * Every method can throw RemoteException when the call fails.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface RemoteAppService extends IInterface {
    /**
     * Pairs with endAdUnitExposure, which takes the same name and time arguments.
     */
    void beginAdUnitExposure(String name, long time) throws RemoteException;

    void clearCallback(BundleReceiver callback) throws RemoteException;

    void endAdUnitExposure(String name, long time) throws RemoteException;

    void getMaxUserProperties(String name, BundleReceiver callback) throws RemoteException;

    void getConditionalUserProperties(String origin, String name, BundleReceiver callback) throws RemoteException;

    /**
     * Takes both a wrapped target and a callback, so it hands state back through the receiver
     * rather than a return value.
     */
    void onActivitySaveInstanceState(IObjectWrapper target, BundleReceiver callback, long time) throws RemoteException;

    void getUserProperties(String origin, String name, boolean includeAll, BundleReceiver callback) throws RemoteException;

    void logHealthData(int level, String message, IObjectWrapper first, IObjectWrapper second, IObjectWrapper third) throws RemoteException;

    void logEventWithBundle(Bundle bundle, BundleReceiver callback, long time) throws RemoteException;

    void setCurrentScreen(IObjectWrapper target, String first, String second, long time) throws RemoteException;

    /**
     * Full form of logEvent, carrying two flags and a time; the three-argument overload below
     * takes only origin, name and params.
     */
    void logEvent(String origin, String name, Bundle params, boolean firstFlag, boolean secondFlag, long time) throws RemoteException;

    void logEvent(String origin, String name, Bundle params) throws RemoteException;

    void onActivityCreated(IObjectWrapper activity, Bundle state, long time) throws RemoteException;

    void onActivityDestroyed(IObjectWrapper activity, long time) throws RemoteException;

    void onActivityPaused(IObjectWrapper activity, long time) throws RemoteException;

    void onActivityResumed(IObjectWrapper activity, long time) throws RemoteException;

    void onActivityStarted(IObjectWrapper activity, long time) throws RemoteException;

    void onActivityStopped(IObjectWrapper activity, long time) throws RemoteException;

    void getCachedAppInstanceId(BundleReceiver callback) throws RemoteException;

    void getCurrentScreenClass(BundleReceiver callback) throws RemoteException;

    void getCurrentScreenName(BundleReceiver callback) throws RemoteException;

    void initialize(IObjectWrapper activity, InitializationParams screen, long time) throws RemoteException;

    void setDefaultParams(Bundle bundle, long time) throws RemoteException;

    /**
     * The property value crosses the boundary as an IObjectWrapper rather than a typed value.
     */
    void setUserProperty(String origin, String name, IObjectWrapper value, boolean flag, long time) throws RemoteException;

    void getGmpAppId(BundleReceiver callback) throws RemoteException;
}
