// Stand-in for the ads SDK's latency ticker: records label.elapsed ticks against an entry's start.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class EntryTracker {
    public boolean enabled;
    public final List<String> ticks = new ArrayList<>();

    public EntryTracker(boolean enabled) {
        this.enabled = enabled;
    }

    public TrackerEntry createEntry(long time) {
        return new TrackerEntry(time);
    }

    public synchronized boolean record(TrackerEntry entry, long time, String... labels) {
        if (!enabled) {
            return false;
        }
        for (String label : labels) {
            ticks.add(label + "." + (time - entry.time));
        }
        return true;
    }
}
