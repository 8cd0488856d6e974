// Stand-in for the crypto library's ChaCha20-Poly1305 key factory (the library is not served).
package unnamed;

public final class ChaChaKeyFactory extends KeyFactoryBase<ChaChaKeyFormatProto, ChaChaKeyProto> {

    public ChaChaKeyFactory(ChaCha20Poly1305KeyManager manager, Class<ChaChaKeyFormatProto> formatClass) {
        super(formatClass);
    }

    @Override
    public void validateFormat(ChaChaKeyFormatProto format) {
    }

    @Override
    public ChaChaKeyProto createKey(ChaChaKeyFormatProto format) {
        return new ChaChaKeyProto(0, ByteBlock.copyFrom(RandomSource.nextBytes(32)));
    }

    @Override
    public ChaChaKeyFormatProto parseFormat(ByteBlock serializedFormat) {
        return ChaChaKeyFormatProto.parseFrom(serializedFormat);
    }
}
