/*
 * Checks and builds symmetric keys described by a KeyFormat message, for the KeyManager that owns
 * it. validateFormat checks the key size and asks the owner to check the params. createKey fills a
 * SymmetricKey with fresh random bytes of the requested length. parseFormat reads a format back
 * from bytes.
 */
package unnamed;

public final class AesCtrKeyFactory extends KeyFactoryBase {
    public final KeyManager owner;

    public AesCtrKeyFactory(KeyManager manager, Class keyClass) {
        super(keyClass);
        this.owner = manager;
    }

    @Override
    public final void validateFormat(ProtoMessage message) {
        // The cast expects a KeyFormat, and any other message throws ClassCastException.
        KeyFormat format = (KeyFormat)message;
        KeyValidators.validateKeySize(format.getKeySize());
        KeyManager.validateParams(this.owner, format.getParams());
    }

    @Override
    public final Object createKey(ProtoMessage message) {
        KeyFormat format = (KeyFormat)message;
        SymmetricKey.Builder builder = SymmetricKey.newBuilder();
        builder.setParams(format.getParams());
        // The key value is getKeySize() bytes taken from RandomSource, and the params come from
        // the format.
        builder.setKeyValue(ByteBlock.copyFrom(RandomSource.nextBytes(format.getKeySize())));
        builder.setVersion(0);
        return builder.build();
    }

    @Override
    public final ProtoMessage parseFormat(ByteBlock bytes) {
        return KeyFormat.parseFrom(bytes);
    }
}
