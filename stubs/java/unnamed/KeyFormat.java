// Stand-in for the crypto library's component key format protos (the library is not served):
// {params=1, key_size=2}, as in its AES-CTR and HMAC key formats.
package unnamed;

import java.util.List;
import java.util.Map;

public final class KeyFormat extends LiteProtoMessage {
    private final KeyParams params;
    private final int keySize;

    public KeyFormat(KeyParams params, int keySize) {
        this.params = params;
        this.keySize = keySize;
    }

    public static KeyFormat parseFrom(ByteBlock bytes) {
        Map<Integer, List<Object>> f = readFields(bytes);
        return new KeyFormat(KeyParams.parseFrom(bytesField(f, 1)), intField(f, 2));
    }

    public KeyParams getParams() {
        return params;
    }

    public int getKeySize() {
        return keySize;
    }

    @Override
    public ByteBlock toByteString() {
        return writeFields(1, params, 2, keySize);
    }
}
