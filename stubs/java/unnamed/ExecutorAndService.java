// Stand-in for the ads SDK's holder of an executor and a service.
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorAndService {
    public final Executor executor;
    public final AdService service;

    public ExecutorAndService(Executor executor, AdService service) {
        this.executor = executor;
        this.service = service;
    }
}
