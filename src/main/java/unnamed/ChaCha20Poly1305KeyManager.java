/*
 * Supplies the ChaCha20-Poly1305 AEAD key type: it ties the key message class to a factory that
 * builds the AEAD primitive, hands out a key factory that can create new keys, parses serialized
 * keys and checks them. Keys are symmetric, must carry version 0 and must hold exactly 32 bytes of
 * key material.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class ChaCha20Poly1305KeyManager extends KeyManagerBase {

    public ChaCha20Poly1305KeyManager() {
        super(ChaChaKeyProto.class, new ChaChaAeadFactory(AeadPrimitive.class));
    }


    @Override
    public final KeyDataProto.MaterialType keyMaterialType() {
        return KeyDataProto.MaterialType.SYMMETRIC;
    }

    @Override
    public final KeyFactoryBase<ChaChaKeyFormatProto, ChaChaKeyProto> keyFactory() {
        return new ChaChaKeyFactory(this, ChaChaKeyFormatProto.class);
    }

    @Override
    public final void validateKey(ProtoMessage message) throws GeneralSecurityException {
        ChaChaKeyProto key = (ChaChaKeyProto) message;
        KeyValidators.validateVersion(key.getVersion(), 0);
        // ChaCha20 uses a 256-bit key, so any length other than 32 bytes is rejected before the
        // key is used.
        if (key.getKeyValue().size() != 32) {
            throw new GeneralSecurityException("invalid ChaCha20Poly1305Key: incorrect key length");
        }
    }

    @Override
    public final ProtoMessage parseKey(ByteBlock byteString) {
        return ChaChaKeyProto.parseFrom(byteString);
    }

    @Override
    public final String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key";
    }
}
