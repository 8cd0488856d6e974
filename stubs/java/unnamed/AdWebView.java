// Stand-in for the ads SDK's ad web view. It runs locally, loads only what it is given and never
// fetches an ad; page messages are routed to the handlers registered for their path.
package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdWebView extends WebView {
    private final AdWebViewClient client = new AdWebViewClient(this);
    private final Map<String, List<AdMessageHandler>> handlers = new HashMap<>();
    private boolean destroyed;

    public AdWebView(Context context) {
        super(context);
        setWebViewClient(client);
    }

    public View getView() {
        return this;
    }

    public AdWebViewClient getAdWebViewClient() {
        return client;
    }

    public void registerHandler(String path, AdMessageHandler handler) {
        List<AdMessageHandler> list = handlers.get(path);
        if (list == null) {
            list = new ArrayList<>();
            handlers.put(path, list);
        }
        list.add(handler);
    }

    /** Delivers a page message to the handlers of its path; false when none is registered. */
    public boolean handleMessage(String path, Map<String, String> params) {
        List<AdMessageHandler> list = handlers.get(path);
        if (list == null) {
            return false;
        }
        for (AdMessageHandler handler : list) {
            handler.onMessage(this, params);
        }
        return true;
    }

    public void loadContent(String baseUrl, String html, String historyUrl) {
        loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", historyUrl);
    }

    public void dispatchEvent(String name, Map params) {
        if (!destroyed) {
            evaluateJavascript("window.adEvent(" + JSONObject.quote(name) + ","
                    + new JSONObject(params == null ? new HashMap() : params) + ");", null);
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }
}
