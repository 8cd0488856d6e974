// Stand-in for an ads SDK callback interface.
package unnamed;

public interface ClickTracker {
    void trackEvent(String name, String info);
}
