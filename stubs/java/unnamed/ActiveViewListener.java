// Stand-in for the ads SDK's active-view tracking listener.
package unnamed;

public interface ActiveViewListener {
    void attachWebView(AdWebView webView);

    void track();

    void untrack();
}
