// Stand-in for the ads SDK's adapter base over a data source and an optional ad web view.
package unnamed;

public class AdAdapterBase {
    public final AdDataSource dataSource;
    public final AdWebView adView;

    public AdAdapterBase(AdDataSource dataSource, AdWebView adView) {
        this.dataSource = dataSource;
        this.adView = adView;
    }
}
