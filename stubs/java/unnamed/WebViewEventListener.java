// Stand-in for an ads SDK listener wrapper around an ad web view.
package unnamed;

public final class WebViewEventListener {
    public final AdWebView webView;

    public WebViewEventListener(AdWebView webView) {
        this.webView = webView;
    }
}
