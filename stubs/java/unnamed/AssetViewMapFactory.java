// Stand-in for the ads SDK's builder of the asset-name to view map of an ad.
package unnamed;

import android.view.View;

import java.util.Collections;
import java.util.Map;

public final class AssetViewMapFactory {
    private AssetViewMapFactory() {
    }

    public static Map<String, View> create(AdWebView webView) {
        return Collections.singletonMap("webview", webView.getView());
    }
}
