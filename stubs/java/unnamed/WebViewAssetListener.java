// Stand-in for an ads SDK listener wrapper around an ad web view.
package unnamed;

public final class WebViewAssetListener {
    public final AdWebView webView;

    public WebViewAssetListener(AdWebView webView) {
        this.webView = webView;
    }
}
