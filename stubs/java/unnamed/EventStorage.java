// Stand-in for the ads SDK's store of sent events.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class EventStorage {
    private final List<DispatchEvent> events = new ArrayList<>();

    public synchronized void add(DispatchEvent event) {
        events.add(event);
    }

    public synchronized List<DispatchEvent> getEvents() {
        return new ArrayList<>(events);
    }
}
