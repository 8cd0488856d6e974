// Stand-in for the ads SDK's releaser of held items.
package unnamed;

public class ReleaseHandler {
    public synchronized void release(ReleaseItem item) {
        item.released = true;
    }
}
