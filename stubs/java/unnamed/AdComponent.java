// Stand-in for the ads SDK's component built from a request context, settings, executor and clock.
package unnamed;

public final class AdComponent {
    public final RequestContext context;
    public final AdSettings settings;
    public final AdExecutor executor;
    public final AdClock clock;

    public AdComponent(RequestContext context, AdSettings settings, AdExecutor executor, AdClock clock) {
        this.context = context;
        this.settings = settings;
        this.executor = executor;
        this.clock = clock;
    }
}
