// Stand-in for the ads SDK's creative-image record.
package unnamed;

public final class CreativeImage {
    public CreativeImageType type;
    public String mimeType;
    public byte[] data;
}
