// Stand-in for the ads SDK's event dispatch request.
package unnamed;

import java.util.Map;

public final class DispatchRequest {
    public final String name;
    public final Map<String, String> params;

    public DispatchRequest(String name, Map<String, String> params) {
        this.name = name;
        this.params = params;
    }

    public static DispatchEvent toEvent(DispatchRequest request) {
        return new DispatchEvent(request, System.currentTimeMillis());
    }
}
