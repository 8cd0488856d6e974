// Stand-in for the measurement SDK's client that runs tasks against the measurement service.
// A null service means no measurement service: every task goes to its failure hook.
package unnamed;

import android.util.Log;

public class MeasurementClient {
    private final RemoteAppService service;

    public MeasurementClient(RemoteAppService service) {
        this.service = service;
    }

    public static RemoteAppService getService(MeasurementClient client) {
        return client.service;
    }

    public void execute(Task task) {
        if (service == null) {
            task.onFinished();
            return;
        }
        try {
            task.run();
        } catch (Exception e) {
            Log.w("MeasurementClient", "measurement task failed", e);
            task.onFinished();
        }
    }

    public abstract class Task {
        public final long timestamp = System.currentTimeMillis();

        public abstract void run() throws android.os.RemoteException;

        public void onFinished() {
        }
    }
}
