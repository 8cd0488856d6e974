// Stand-in for the ads SDK's counter of sent and dropped events.
package unnamed;

public class EventTracker {
    public int sent;
    public int dropped;

    public synchronized void onSent(DispatchEvent event, DispatchContext context) {
        sent++;
    }

    public synchronized void onDropped(DispatchEvent event) {
        dropped++;
    }
}
