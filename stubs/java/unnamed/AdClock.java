// Stand-in for the ads SDK's clock (wall-clock milliseconds).
package unnamed;

public interface AdClock {
    long now();
}
