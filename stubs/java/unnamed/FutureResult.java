// Stand-in for the listenable future type of the ads SDK.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface FutureResult<V> extends Future<V> {
    void addCallback(AsyncCallback<? super V> callback, Executor executor);
}
