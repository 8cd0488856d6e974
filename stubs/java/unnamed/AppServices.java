// Stand-in for the ads SDK's service locator; only the clock is used.
package unnamed;

public final class AppServices {
    private static AdClock clock = System::currentTimeMillis;

    private AppServices() {
    }

    public static AdClock getClock() {
        return clock;
    }

    public static void setClock(AdClock value) {
        clock = value;
    }
}
