/*
 * Describes how keys of the AES-CTR-HMAC AEAD type are handled: it gives the type URL, marks the
 * material as symmetric, parses serialized keys, checks their version, and supplies a factory for
 * new keys along with one that turns a key into an AeadPrimitive.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class AesCtrHmacAeadKeyManager
        extends KeyManagerBase
{
    public AesCtrHmacAeadKeyManager()
    {
        super(AesCtrHmacAeadKey.class, new AesCtrHmacAeadPrimitiveFactory(AeadPrimitive.class));
    }

    @Override
    public final String getKeyType()
    {
        return "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey";
    }

    @Override
    public final KeyDataProto.MaterialType keyMaterialType()
    {
        return KeyDataProto.MaterialType.SYMMETRIC;
    }

    @Override
    public final ProtoMessage parseKey(ByteBlock serializedKey)
    {
        return AesCtrHmacAeadKey.parseFrom(serializedKey);
    }

    @Override
    public final void validateKey(ProtoMessage key)
            throws GeneralSecurityException
    {
        // Validation throws GeneralSecurityException from validateVersion, checking the key's version against 0.
        KeyValidators.validateVersion(((AesCtrHmacAeadKey) key).getVersion(), 0);
    }

    @Override
    public final KeyFactoryBase<AesCtrHmacAeadKeyFormat, AesCtrHmacAeadKey> keyFactory()
    {
        // Each call builds a new factory bound to this manager and to the key format class.
        return new AesCtrHmacAeadKeyFactory(this, AesCtrHmacAeadKeyFormat.class);
    }
}
