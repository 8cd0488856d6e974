// Stand-in for the ads SDK's creative-image type.
package unnamed;

public enum b73 {
    TYPE_CREATIVE
}
