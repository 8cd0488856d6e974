// Stand-in for the ads SDK's adapter base over a data source and an optional ad web view.
package unnamed;

public class on1 {
    public final po1 dataSource;
    public final AdWebView adView;

    public on1(po1 dataSource, AdWebView adView) {
        this.dataSource = dataSource;
        this.adView = adView;
    }
}
