/*
 * Turns each incoming request into an event and passes it to DispatchEvent.send, together with the
 * storage, cache, tracker, limiter and a context built from the config.
 */
package unnamed;

public final class RequestDispatcher {
    public final DispatchConfig config;
    public final EventStorage storage;
    public final EventCache cache;
    public final EventTracker tracker;
    public final DispatchLimiter limiter;

    public RequestDispatcher(EventStorage storage, DispatchConfig config, EventCache cache, EventTracker tracker, DispatchLimiter limiter) {
        this.storage = storage;
        this.config = config;
        this.cache = cache;
        this.tracker = tracker;
        this.limiter = limiter;
    }

    public final void dispatch(DispatchRequest request) {
        DispatchEvent event = DispatchRequest.toEvent(request);
        EventStorage storage = this.storage;
        EventCache cache = this.cache;
        EventTracker tracker = this.tracker;
        DispatchLimiter limiter = this.limiter;
        DispatchConfig config = this.config;
        // A new context is derived from the config on every call instead of being cached.
        DispatchEvent.send(event, storage, cache, tracker, limiter, DispatchContext.fromConfig(config));
    }
}
