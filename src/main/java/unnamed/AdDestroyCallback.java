/*
 * On success, casts the result to AdWebView and destroys it; a failure does nothing.
 */
package unnamed;

public final class AdDestroyCallback implements AsyncCallback {
    public AdDestroyCallback(AdRenderer renderer) {
    }

    @Override
    public final void onFailure(Throwable error) {
    }

    @Override
    public final void onSuccess(Object result) {
        ((AdWebView) result).destroy();
    }
}
