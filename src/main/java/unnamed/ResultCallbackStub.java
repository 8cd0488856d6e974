package unnamed;

import android.os.RemoteException;

public final class ResultCallbackStub extends MeasurementClient.Operation {
  public final MeasurementClient owner;
  public final BundleResultReceiver callback;

  public ResultCallbackStub(MeasurementClient owner, BundleResultReceiver callback) {
    owner.super();
    this.callback = callback;
    this.owner = owner;
  }

  @Override
  public final void onStarted() throws RemoteException {
    MeasurementClient.getService(this.owner).sendRequest(this.callback);
  }

  @Override
  public final void onFinished() {
    this.callback.onBundleReceived(null);
  }
}
