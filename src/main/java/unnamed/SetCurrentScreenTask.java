/*
 * A MeasurementClient task that reports the current screen. run wraps the activity with
 * ObjectWrapper and passes it, the screen name, the screen class and the inherited timestamp to
 * the service MeasurementClient.getService returns for the owner.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class SetCurrentScreenTask extends MeasurementClient.Task {

	public final Activity activity;
	public final String screenClass;

	public final String screenName;

	public final MeasurementClient owner;

	public SetCurrentScreenTask(MeasurementClient client, Activity activity, String screenName, String screenClass) {
		// The qualified super call binds the outer MeasurementClient instance that the inner Task
		// class needs.
		client.super();
		this.owner = client;
		this.activity = activity;
		this.screenClass = screenClass;
		this.screenName = screenName;
	}

	@Override
	public final void run() throws RemoteException {
		MeasurementClient.getService(owner).setCurrentScreen(ObjectWrapper.wrap(this.activity), this.screenName, this.screenClass, this.timestamp);
	}
}
