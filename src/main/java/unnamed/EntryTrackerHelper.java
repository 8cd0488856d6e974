/*
 * Null-tolerant helpers around EntryTracker that stamp entries with the time from
 * AppServices.getClock().
 */
package unnamed;

public final class EntryTrackerHelper {
    public static boolean record(EntryTracker tracker, TrackerEntry entry, String... extraData) {
        // Returns false without reading the clock when the tracker or entry is null or the tracker
        // is disabled.
        return tracker != null && entry != null && tracker.enabled && entry != null
                && tracker.record(entry, AppServices.getClock().now(), extraData);
    }

    public static TrackerEntry getEntry(EntryTracker tracker) {
        if (tracker == null) {
            return null;
        }
        return tracker.createEntry(AppServices.getClock().now());
    }
}
