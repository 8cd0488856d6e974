// Stand-in for the ads SDK's web view client: holds the listeners of an ad web view and reports
// page loads to the load-completion listener.
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdWebViewClient extends WebViewClient {
    public interface AppEventListener {
        void onAppEvent(String name, String info);
    }

    private final AdWebView owner;
    public Runnable onAdClick;
    public AppEventListener appEventListener;
    public Runnable onLeftApp;
    public LoadCompletionListener loadListener;

    public AdWebViewClient(AdWebView owner) {
        this.owner = owner;
    }

    public void setUpListeners(Runnable onAdClick, AdLoadListener loadListener, ViewabilityChecker checker,
                               AppEventListener appEventListener, Runnable onLeftApp, boolean enabled, Object unused,
                               TimeProvider timeProvider, ActiveViewClickHandler clickHandler, WebViewBridge bridge) {
        this.onAdClick = onAdClick;
        this.appEventListener = appEventListener;
        this.onLeftApp = onLeftApp;
    }

    public void setLoadCompletionListener(LoadCompletionListener listener) {
        this.loadListener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (loadListener != null) {
            loadListener.onLoadFinished(owner, true);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (loadListener != null) {
            loadListener.onLoadFinished(owner, false);
        }
    }
}
