// Stand-in for the ads SDK's flag definitions used here.
package unnamed;

public final class ConfigFlags {
    public static final ConfigFlag<Boolean> MEDIA_VIEW_TRACKING = new ConfigFlag<>("media_view_tracking", false);
    public static final ConfigFlag<Boolean> SKIP_ASSET_VIEW_MAP = new ConfigFlag<>("skip_asset_view_map", false);
    public static final ConfigFlag<Boolean> AD_VIEW_LIFECYCLE_ENABLED = new ConfigFlag<>("ad_view_lifecycle", true);
    public static final ConfigFlag<String> NONAGON_PATTERN = new ConfigFlag<>("nonagon_pattern", null);

    private ConfigFlags() {
    }
}
