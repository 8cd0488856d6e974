// Stand-in for an ads SDK class that the sdk-ads files only name.
package unnamed;

public final class AdRenderer {
}
