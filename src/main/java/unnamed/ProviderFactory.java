/*
 * Dependency factory that builds a new AdComponent on every get call from four injected providers,
 * each asked once per call.
 */
package unnamed;

public final class ProviderFactory implements InstanceFactory {
    public final ValueProvider<RequestContext> contextProvider;
    public final ValueProvider<AdSettings> settingsProvider;
    public final ValueProvider<AdClock> clockProvider;
    public final ValueProvider<AdExecutor> executorProvider;

    public ProviderFactory(ValueProvider<RequestContext> contextProvider, ValueProvider<AdSettings> settingsProvider, ValueProvider<AdClock> clockProvider, ValueProvider<AdExecutor> executorProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.clockProvider = clockProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        // The providers are read in the order context, settings, clock, executor. The constructor,
        // however, takes the executor third and the clock last, so keep that argument order when
        // editing.
        RequestContext requestContext = this.contextProvider.get();
        AdSettings settings = this.settingsProvider.get();
        AdClock clock = this.clockProvider.get();
        AdComponent component = new AdComponent(requestContext, settings, this.executorProvider.get(), clock);
        // This throws with the given message only if the component is null.
        NullChecks.checkNotNull(component, "Cannot return null from a non-@Nullable @Provides method");
        return component;
    }
}
