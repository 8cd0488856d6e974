// Stand-in for the ads SDK's set of event listeners, each bound to its executor, for one view.
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class AdEventManager {
    private final List<ExecutorBoundListener<Object>> listeners = new ArrayList<>();
    private View view;

    public void addListener(Object listener, Executor executor) {
        listeners.add(new ExecutorBoundListener<>(listener, executor));
    }

    public List<ExecutorBoundListener<Object>> getListeners() {
        return listeners;
    }

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
