// Stand-in for the crypto library's params protos of a component key (the library is not served):
// AES-CTR params {iv_size=1} or HMAC params {hash=1, tag_size=2}.
package unnamed;

import java.util.List;
import java.util.Map;

public final class KeyParams extends LiteProtoMessage {
    private final int first;
    private final int tagSize;

    private KeyParams(int first, int tagSize) {
        this.first = first;
        this.tagSize = tagSize;
    }

    public static KeyParams aesCtr(int ivSize) {
        return new KeyParams(ivSize, 0);
    }

    public static KeyParams hmac(HashType hash, int tagSize) {
        return new KeyParams(hash.number, tagSize);
    }

    public static KeyParams parseFrom(ByteBlock bytes) {
        Map<Integer, List<Object>> f = readFields(bytes);
        return new KeyParams(intField(f, 1), intField(f, 2));
    }

    public int getIvSize() {
        return first;
    }

    /** The HMAC hash, or null when unknown. */
    public HashType getHash() {
        return HashType.forNumber(first);
    }

    public int getTagSize() {
        return tagSize;
    }

    /** The JCE transformation of the AES-CTR key these params describe. */
    public String getAlgorithm() {
        return "AES/CTR/NoPadding";
    }

    @Override
    public ByteBlock toByteString() {
        return writeFields(1, first, 2, tagSize);
    }
}
