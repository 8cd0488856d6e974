// Stand-in for the ads SDK's event dispatch settings.
package unnamed;

public final class DispatchConfig {
    public int maxPerMinute;

    public DispatchConfig(int maxPerMinute) {
        this.maxPerMinute = maxPerMinute;
    }
}
