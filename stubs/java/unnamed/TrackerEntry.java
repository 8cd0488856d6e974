// Stand-in for the ads SDK's latency ticker entry (its start time).
package unnamed;

public final class TrackerEntry {
    public final long time;

    public TrackerEntry(long time) {
        this.time = time;
    }
}
