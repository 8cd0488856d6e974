/*
 * Reads LOGGING_ENABLED on every call; logDebug passes the message to AdLog.debug only while it is
 * true.
 */
package unnamed;

public final class DebugLogger {

  public static boolean isDebugEnabled() {
    return DebugFlags.LOGGING_ENABLED.get().booleanValue();
  }

  public static void logDebug(String paramString) {
    if (DebugFlags.LOGGING_ENABLED.get().booleanValue())
      AdLog.debug(paramString);
  }
}
