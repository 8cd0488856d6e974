// Stand-in for the future callback interface of the ads SDK.
package unnamed;

public interface AsyncCallback<V> {
    void onSuccess(V result);

    void onFailure(Throwable error);
}
