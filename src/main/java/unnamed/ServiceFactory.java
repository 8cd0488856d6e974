package unnamed;

import java.util.concurrent.Executor;

/**
 * Builds a new ActiveViewTracker on every get(). Each dependency is fetched from its provider at
 * that moment, not when the factory is constructed.
 */
public final class ServiceFactory implements ProviderFactory {
    public final ValueProvider<Executor> executorProvider;
    public final ValueProvider<TrackingContext> trackingContextProvider;
    public final ValueProvider<TrackingSink> trackingSinkProvider;

    public ServiceFactory(ValueProvider<Executor> executorProvider, ValueProvider<TrackingContext> trackingContextProvider, ValueProvider<TrackingSink> trackingSinkProvider) {
        this.executorProvider = executorProvider;
        this.trackingContextProvider = trackingContextProvider;
        this.trackingSinkProvider = trackingSinkProvider;
    }

    @Override
    public final Object get() {
        return new ActiveViewTracker(executorProvider.get(), trackingContextProvider.get(), trackingSinkProvider.get());
    }
}
