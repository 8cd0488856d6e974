// Stand-in for the crypto library's KeyData proto (the library is not served): a key's type URL,
// serialized key and material type.
package unnamed;

public final class KeyDataProto {
    public enum MaterialType { SYMMETRIC }

    private final String typeUrl;
    private final ByteBlock value;
    private final MaterialType materialType;

    public KeyDataProto(String typeUrl, ByteBlock value, MaterialType materialType) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.materialType = materialType;
    }

    public String getTypeUrl() {
        return typeUrl;
    }

    public ByteBlock getValue() {
        return value;
    }

    public MaterialType getKeyMaterialType() {
        return materialType;
    }
}
