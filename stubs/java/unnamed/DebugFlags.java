// Stand-in for the ads SDK's debug flag definitions.
package unnamed;

public final class DebugFlags {
    public static final ConfigFlag<Boolean> LOGGING_ENABLED = new ConfigFlag<>("debug_logging", false);

    private DebugFlags() {
    }
}
