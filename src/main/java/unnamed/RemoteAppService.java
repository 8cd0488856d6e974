package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteAppService extends IInterface {
    void beginAdUnitExposure(String name, long time) throws RemoteException;

    void clearCallback(ResultCallback callback) throws RemoteException;

    void endAdUnitExposure(String name, long time) throws RemoteException;

    void getAppInstanceId(String name, ResultCallback callback) throws RemoteException;

    void getConditionalUserProperties(String origin, String name, ResultCallback callback) throws RemoteException;

    void getCurrentScreen(RemoteObject target, ResultCallback callback, long time) throws RemoteException;

    void getUserProperties(String origin, String name, boolean includeAll, ResultCallback callback) throws RemoteException;

    void initializeWithContext(int level, String message, RemoteObject first, RemoteObject second, RemoteObject third) throws RemoteException;

    void logEventWithBundle(Bundle bundle, ResultCallback callback, long time) throws RemoteException;

    void logEventWithTarget(RemoteObject target, String first, String second, long time) throws RemoteException;

    void logEventInternal(String origin, String name, Bundle params, boolean firstFlag, boolean secondFlag, long time) throws RemoteException;

    void logEvent(String origin, String name, Bundle params) throws RemoteException;

    void onActivityCreated(RemoteObject activity, Bundle state, long time) throws RemoteException;

    void onActivityDestroyed(RemoteObject activity, long time) throws RemoteException;

    void onActivityPaused(RemoteObject activity, long time) throws RemoteException;

    void onActivityResumed(RemoteObject activity, long time) throws RemoteException;

    void onActivityStarted(RemoteObject activity, long time) throws RemoteException;

    void onActivityStopped(RemoteObject activity, long time) throws RemoteException;

    void registerCallback(ResultCallback callback) throws RemoteException;

    void resetCallback(ResultCallback callback) throws RemoteException;

    void setCallback(ResultCallback callback) throws RemoteException;

    void setCurrentScreen(RemoteObject activity, ScreenData screen, long time) throws RemoteException;

    void setDefaultParams(Bundle bundle, long time) throws RemoteException;

    void setUserProperty(String origin, String name, RemoteObject value, boolean flag, long time) throws RemoteException;

    void unregisterCallback(ResultCallback callback) throws RemoteException;
}
