// Stand-in for the crypto library's ChaCha20Poly1305Key proto (the library is not served):
// {version=1, key_value=2}.
package unnamed;

import java.util.List;
import java.util.Map;

public final class ChaChaKeyProto extends LiteProtoMessage {
    private final int version;
    private final ByteBlock keyValue;

    public ChaChaKeyProto(int version, ByteBlock keyValue) {
        this.version = version;
        this.keyValue = keyValue;
    }

    public static ChaChaKeyProto parseFrom(ByteBlock bytes) {
        Map<Integer, List<Object>> f = readFields(bytes);
        return new ChaChaKeyProto(intField(f, 1), bytesField(f, 2));
    }

    public int getVersion() {
        return version;
    }

    public ByteBlock getKeyValue() {
        return keyValue;
    }

    @Override
    public ByteBlock toByteString() {
        return writeFields(1, version, 2, keyValue);
    }
}
