// Stand-in for the crypto library's AesCtrHmacAeadKeyFormat proto (the library is not served):
// {aes_ctr_key_format=1, hmac_key_format=2}.
package unnamed;

import java.util.List;
import java.util.Map;

public final class AesCtrHmacAeadKeyFormat extends LiteProtoMessage {
    private final KeyFormat aesCtrKeyFormat;
    private final KeyFormat hmacKeyFormat;

    public AesCtrHmacAeadKeyFormat(KeyFormat aesCtrKeyFormat, KeyFormat hmacKeyFormat) {
        this.aesCtrKeyFormat = aesCtrKeyFormat;
        this.hmacKeyFormat = hmacKeyFormat;
    }

    public static AesCtrHmacAeadKeyFormat parseFrom(ByteBlock bytes) {
        Map<Integer, List<Object>> f = readFields(bytes);
        return new AesCtrHmacAeadKeyFormat(KeyFormat.parseFrom(bytesField(f, 1)), KeyFormat.parseFrom(bytesField(f, 2)));
    }

    public KeyFormat getAesCtrKeyFormat() {
        return aesCtrKeyFormat;
    }

    public KeyFormat getHmacKeyFormat() {
        return hmacKeyFormat;
    }

    @Override
    public ByteBlock toByteString() {
        return writeFields(1, aesCtrKeyFormat, 2, hmacKeyFormat);
    }
}
