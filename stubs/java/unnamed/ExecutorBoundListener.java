// Stand-in for the ads SDK's pair of a listener and the executor it runs on.
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorBoundListener<T> {
    public final T listener;
    public final Executor executor;

    public ExecutorBoundListener(T listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
