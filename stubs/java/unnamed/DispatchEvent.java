// Stand-in for the ads SDK's dispatched event: stored and tracked when the limiter allows it.
package unnamed;

public final class DispatchEvent {
    public final DispatchRequest request;
    public final long time;

    public DispatchEvent(DispatchRequest request, long time) {
        this.request = request;
        this.time = time;
    }

    public static void send(DispatchEvent event, EventStorage storage, EventCache cache, EventTracker tracker,
                            DispatchLimiter limiter, DispatchContext context) {
        if (limiter.tryAcquire()) {
            storage.add(event);
            cache.put(event);
            tracker.onSent(event, context);
        } else {
            tracker.onDropped(event);
        }
    }
}
