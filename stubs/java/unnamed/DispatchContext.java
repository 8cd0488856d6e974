// Stand-in for the ads SDK's snapshot of the dispatch settings taken at send time.
package unnamed;

public final class DispatchContext {
    public final int maxPerMinute;

    private DispatchContext(int maxPerMinute) {
        this.maxPerMinute = maxPerMinute;
    }

    public static DispatchContext fromConfig(DispatchConfig config) {
        return new DispatchContext(config.maxPerMinute);
    }
}
