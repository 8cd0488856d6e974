/*
 * A task run through a MeasurementClient that asks the client's service to end exposure of one
 * named ad unit.
 */
package unnamed;

import android.os.RemoteException;

public final class EndAdUnitExposureTask extends MeasurementClient.Task {
    public final String name;
    public final MeasurementClient owner;

    public EndAdUnitExposureTask(MeasurementClient owner, String name) {
        // owner.super() binds this inner-class subclass to the given client.
        owner.super();
        // The owner is kept as a field because run reaches the service through the static
        // MeasurementClient.getService(owner).
        this.owner = owner;
        this.name = name;
    }

    /**
     * Ends exposure for the named ad unit, using the inherited timestamp field.
     */
    @Override
    public final void run() throws RemoteException {
        MeasurementClient.getService(this.owner).endAdUnitExposure(this.name, timestamp);
    }
}
