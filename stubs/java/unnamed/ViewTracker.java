// Stand-in for an ads SDK callback interface.
package unnamed;

public interface ViewTracker {
    void trackView(android.view.View view);
}
