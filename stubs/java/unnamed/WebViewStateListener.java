// Stand-in for an ads SDK listener wrapper around an ad web view.
package unnamed;

public final class WebViewStateListener {
    public final AdWebView webView;

    public WebViewStateListener(AdWebView webView) {
        this.webView = webView;
    }
}
