/*
 * Connects a web view to an event manager so that listeners receive its events on a shared
 * executor, and lets page messages switch tracking on and off. attach sets the manager's view,
 * registers two listeners built around the web view plus the stored listener, gives that listener
 * the web view, and then maps two message paths to its track and untrack calls.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.Executor;

public final class ActiveViewTracker {
    public final ActiveViewListener activeViewListener;
    public final AdEventManager adEventManager;
    public final Executor executor;

    public ActiveViewTracker(Executor executor, ActiveViewListener activeViewListener, AdEventManager adEventManager) {
        this.executor = executor;
        this.adEventManager = adEventManager;
        this.activeViewListener = activeViewListener;
    }

    /**
     * A null web view returns at once, so no listener, view or message handler is registered.
     */
    public final void attach(AdWebView webView) {
        if (webView == null) {
            return;
        }
        this.adEventManager.setView(webView.getView());
        this.adEventManager.addListener(new WebViewEventListener(webView), this.executor);
        this.adEventManager.addListener(new WebViewStateListener(webView), this.executor);
        this.adEventManager.addListener(this.activeViewListener, this.executor);
        this.activeViewListener.attachWebView(webView);
        webView.registerHandler("/trackActiveViewUnit", new AdMessageHandler() {
            @Override
            public final void onMessage(Object source, Map params) {
                ActiveViewTracker.this.activeViewListener.track();
            }
        });
        webView.registerHandler("/untrackActiveViewUnit", new AdMessageHandler() {
            @Override
            public final void onMessage(Object source, Map params) {
                ActiveViewTracker.this.activeViewListener.untrack();
            }
        });
    }

    /**
     * Listeners added here run on the executor passed in, not on the one the tracker holds.
     */
    public final void trackAssetViews(Object assetViews, Executor executor) {
        this.adEventManager.addListener(assetViews, executor);
    }
}
