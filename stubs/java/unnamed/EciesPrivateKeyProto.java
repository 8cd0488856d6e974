// Stand-in for the crypto library's EciesAeadHkdfPrivateKey and public key protos (the library is not
// served): the private value and the public key's params.
package unnamed;

public final class EciesPrivateKeyProto {
    private final PublicKey publicKey;
    private final ByteBlock keyValue;

    public EciesPrivateKeyProto(PublicKey publicKey, ByteBlock keyValue) {
        this.publicKey = publicKey;
        this.keyValue = keyValue;
    }

    /**
     * Gives null when unset, where a proto getter returns a default instance.
     */
    public PublicKey getPublicKey() {
        return publicKey;
    }

    /** The private value, unsigned big-endian. */
    public ByteBlock getKeyValue() {
        return keyValue;
    }

    public static final class PublicKey {
        private final EciesParamsProto params;

        public PublicKey(EciesParamsProto params) {
            this.params = params;
        }

        public EciesParamsProto getParams() {
            return params;
        }
    }
}
