/*
 * Builds a new ActiveViewTracker on every get call, taking an executor, a listener and an event
 * manager from the three providers at that moment. The providers are therefore resolved lazily,
 * per call, rather than at construction.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ServiceFactory implements InstanceFactory {
    public final ValueProvider<Executor> executorProvider;
    public final ValueProvider<ActiveViewListener> trackingContextProvider;
    public final ValueProvider<AdEventManager> trackingSinkProvider;

    public ServiceFactory(ValueProvider<Executor> executorProvider, ValueProvider<ActiveViewListener> trackingContextProvider, ValueProvider<AdEventManager> trackingSinkProvider) {
        this.executorProvider = executorProvider;
        this.trackingContextProvider = trackingContextProvider;
        this.trackingSinkProvider = trackingSinkProvider;
    }

    @Override
    public final Object get() {
        return new ActiveViewTracker(executorProvider.get(), trackingContextProvider.get(), trackingSinkProvider.get());
    }
}
