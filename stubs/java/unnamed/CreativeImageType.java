// Stand-in for the ads SDK's creative-image type.
package unnamed;

public enum CreativeImageType {
    TYPE_CREATIVE
}
