// Stand-in for the ads SDK's listener that completes a future when an ad web view finished loading.
package unnamed;

public final class LoadCompletionListener {
    private final SettableFutureResult<AdWebView> result;

    public LoadCompletionListener(SettableFutureResult<AdWebView> result) {
        this.result = result;
    }

    public void onLoadFinished(AdWebView webView, boolean success) {
        if (success) {
            result.set(webView);
        } else {
            result.setException(new IllegalStateException("ad web view failed to load"));
        }
    }
}
