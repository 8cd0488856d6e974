// Stand-in for the crypto library's component key protos (the library is not served):
// {version=1, params=2, key_value=3}, as in its AES-CTR and HMAC keys.
package unnamed;

import java.util.List;
import java.util.Map;

public class SymmetricKey extends LiteProtoMessage {
    private final int version;
    private final KeyParams params;
    private final ByteBlock keyValue;

    public SymmetricKey(int version, KeyParams params, ByteBlock keyValue) {
        this.version = version;
        this.params = params;
        this.keyValue = keyValue;
    }

    /**
     * Declares no checked exception, unlike generated protobuf parseFrom, which throws
     * InvalidProtocolBufferException.
     */
    public static SymmetricKey parseFrom(ByteBlock bytes) {
        Map<Integer, List<Object>> f = readFields(bytes);
        return new SymmetricKey(intField(f, 1), KeyParams.parseFrom(bytesField(f, 2)), bytesField(f, 3));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getVersion() {
        return version;
    }

    public KeyParams getParams() {
        return params;
    }

    public ByteBlock getKeyValue() {
        return keyValue;
    }

    @Override
    public ByteBlock toByteString() {
        return writeFields(1, version, 2, params, 3, keyValue);
    }

    /**
     * Setters return void, unlike generated protobuf builder setters, which return the builder for
     * chaining.
     */
    public static final class Builder {
        private int version;
        private KeyParams params;
        private ByteBlock keyValue;

        public void setParams(KeyParams params) {
            this.params = params;
        }

        public void setKeyValue(ByteBlock keyValue) {
            this.keyValue = keyValue;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public SymmetricKey build() {
            return new ProtoKey(version, params, keyValue);
        }
    }
}
