/*
 * Deprecated path that registers a ProviderModule wrapper on every call, then wraps the keyset's
 * primitives, obtained through the given key manager, into one CryptoPrimitive.
 */
package unnamed;

import java.security.GeneralSecurityException;

@Deprecated
public final class LegacyPrimitiveFactory {
    @Deprecated
    public static CryptoPrimitive getPrimitive(KeysetHolder keyset, KeyTypeManager<CryptoPrimitive> keyManager) throws GeneralSecurityException {
        PrimitiveRegistry.registerWrapper(new ProviderModule());
        return PrimitiveRegistry.wrap(PrimitiveRegistry.getPrimitives(keyset, keyManager, CryptoPrimitive.class));
    }
}
