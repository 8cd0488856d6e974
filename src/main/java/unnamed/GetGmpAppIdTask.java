/*
 * A task run through a MeasurementClient that asks the owner's service for the app id, handing it
 * the callback. onFinished calls that callback with null.
 */
package unnamed;

import android.os.RemoteException;

public final class GetGmpAppIdTask extends MeasurementClient.Task {
  public final MeasurementClient owner;
  public final BundleReceiver callback;

  public GetGmpAppIdTask(MeasurementClient owner, BundleReceiver callback) {
    // owner.super() ties this subclass of the inner Task class to the given client.
    owner.super();
    this.callback = callback;
    this.owner = owner;
  }

  @Override
  public final void run() throws RemoteException {
    MeasurementClient.getService(this.owner).getGmpAppId(this.callback);
  }

  @Override
  public final void onFinished() {
    this.callback.onBundleReceived(null);
  }
}
