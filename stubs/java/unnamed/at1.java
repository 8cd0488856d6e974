// Stand-in for the ads SDK's holder of an executor and a service.
package unnamed;

import java.util.concurrent.Executor;

public final class at1 {
    public final Executor executor;
    public final ps1 service;

    public at1(Executor executor, ps1 service) {
        this.executor = executor;
        this.service = service;
    }
}
