// Stand-in for the ads SDK's recorder of active-view impressions.
package unnamed;

public interface ImpressionRecorder {
    void register(AdWebView webView);

    void recordActiveView(AdWebView webView);
}
