/*
 * Holds the app's log tag string as a single constant.
 */
package unnamed;

public final class AppConstants {
    public static final String LOG_TAG = "PhotoEditor";
}
