// Stand-in for the ads SDK's handler of a page message path.
package unnamed;

import java.util.Map;

public interface AdMessageHandler {
    void onMessage(Object source, Map<String, String> params);
}
