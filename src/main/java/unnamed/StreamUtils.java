/*
 * Closes a non-null stream and swallows any Throwable that close raises; a null stream does
 * nothing.
 */
package unnamed;

import java.io.InputStream;

public class StreamUtils {

  public static final void closeQuietly(InputStream in) {
    if (in != null) {
      try {
        in.close();
      } catch (Throwable throwable) {
      }
    }
  }
}
