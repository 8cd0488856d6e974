// Stand-in for the crypto library's AES-CTR key proto (the library is not served), as parsed by
// KeyManager: {version=1, params=2, key_value=3}.
package unnamed;

public final class ProtoKey extends SymmetricKey {

    public ProtoKey(int version, KeyParams params, ByteBlock keyValue) {
        super(version, params, keyValue);
    }

    /**
     * Declares no checked exception, unlike generated protobuf parseFrom, which throws
     * InvalidProtocolBufferException.
     */
    public static ProtoKey parseFrom(ByteBlock bytes) {
        SymmetricKey key = SymmetricKey.parseFrom(bytes);
        return new ProtoKey(key.getVersion(), key.getParams(), key.getKeyValue());
    }
}
