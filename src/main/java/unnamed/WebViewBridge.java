/*
 * Contract for a wrapped web view covering its life from view attachment to destruction, page
 * loading, event dispatch with string parameters, and URL filtering.
 */
package unnamed;

import android.view.View;

import java.util.Map;

public interface WebViewBridge {
    void attachView(View view);

    void destroy();

    void dispatchEvent(String event, Map<String, String> params, int flags);

    String[] filterUrls(String[] urls);

    BridgeSettings getSettings();

    boolean isDestroyed();

    void loadUrl(String url);

    void reload();
}
