// Stand-in for an ads SDK class that the code here only names.
package unnamed;

public final class WebViewEventSender {
}
