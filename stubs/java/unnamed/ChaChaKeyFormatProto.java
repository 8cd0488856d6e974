// Stand-in for the crypto library's ChaCha20Poly1305KeyFormat proto (the library is not served):
// a message without fields.
package unnamed;

public final class ChaChaKeyFormatProto extends LiteProtoMessage {

    public static ChaChaKeyFormatProto parseFrom(ByteBlock bytes) {
        readFields(bytes);
        return new ChaChaKeyFormatProto();
    }

    @Override
    public ByteBlock toByteString() {
        return writeFields();
    }
}
