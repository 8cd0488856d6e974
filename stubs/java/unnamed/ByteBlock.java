// Stand-in for protobuf's ByteString (the crypto library's protobuf runtime is not served): immutable bytes.
package unnamed;

public final class ByteBlock {
    private final byte[] bytes;

    private ByteBlock(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteBlock copyFrom(byte[] bytes) {
        return new ByteBlock(bytes.clone());
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    public int size() {
        return bytes.length;
    }
}
