// Stand-in for the ads SDK's cache of the latest event per name.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class EventCache {
    public final Map<String, DispatchEvent> latest = new HashMap<>();

    public synchronized void put(DispatchEvent event) {
        latest.put(event.request.name, event);
    }
}
