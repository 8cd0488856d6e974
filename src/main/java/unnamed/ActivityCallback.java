package unnamed;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class ActivityCallback extends MeasurementClient.Task {

	public final Activity activity;
	public final String string2;

	public final String string1;

	public final MeasurementClient owner;

	public ActivityCallback(MeasurementClient client, Activity activity, String string1, String string2) {
		client.super();
		this.owner = client;
		this.activity = activity;
		this.string2 = string2;
		this.string1 = string1;
	}

	@Override
	public final void run() throws RemoteException {
		MeasurementClient.getService(owner).setCurrentScreen(ObjectWrapper.wrap(this.activity), this.string1, this.string2, this.timestamp);
	}
}
