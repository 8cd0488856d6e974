/*
 * Callback that, once an AdWebView arrives, dispatches the stored event name and parameter map on
 * it. Failures are ignored, and a result of any other type makes the cast throw.
 */
package unnamed;

import java.util.Map;

public final class MapSettingConsumer implements AsyncCallback {
    public final String eventName;

    public final Map params;

    public MapSettingConsumer(WebViewEventSender source, String str, Map map) {
        this.eventName = str;
        this.params = map;
    }

    @Override
    public final void onSuccess(final Object obj) {
        ((AdWebView) obj).dispatchEvent(this.eventName, this.params);
    }

    @Override
    public final void onFailure(Throwable th) {
    }
}
