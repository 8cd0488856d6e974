// Stand-in for the crypto library's AesCtrHmacAeadKey proto (the library is not served):
// {version=1, aes_ctr_key=2, hmac_key=3}.
package unnamed;

import java.util.List;
import java.util.Map;

public final class AesCtrHmacAeadKey extends LiteProtoMessage {
    private final int version;
    /**
     * Both keys share one SymmetricKey type here; the library's proto uses separate AesCtrKey and
     * HmacKey messages for fields 2 and 3.
     */
    private final SymmetricKey aesCtrKey;
    private final SymmetricKey hmacKey;

    public AesCtrHmacAeadKey(int version, SymmetricKey aesCtrKey, SymmetricKey hmacKey) {
        this.version = version;
        this.aesCtrKey = aesCtrKey;
        this.hmacKey = hmacKey;
    }

    public static AesCtrHmacAeadKey parseFrom(ByteBlock bytes) {
        Map<Integer, List<Object>> f = readFields(bytes);
        return new AesCtrHmacAeadKey(intField(f, 1), SymmetricKey.parseFrom(bytesField(f, 2)),
                SymmetricKey.parseFrom(bytesField(f, 3)));
    }

    public int getVersion() {
        return version;
    }

    public SymmetricKey getAesCtrKey() {
        return aesCtrKey;
    }

    public SymmetricKey getHmacKey() {
        return hmacKey;
    }

    @Override
    public ByteBlock toByteString() {
        return writeFields(1, version, 2, aesCtrKey, 3, hmacKey);
    }
}
