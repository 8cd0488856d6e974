// Stand-in for the crypto library's Registry (the library is not served): key managers by type URL and
// primitive wrappers by primitive class.
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PrimitiveRegistry {
    private static final Map<String, KeyManagerBase> managers = new ConcurrentHashMap<>();
    private static final Map<Class<?>, PrimitiveProvider<?>> wrappers = new ConcurrentHashMap<>();

    public static void registerKeyManager(KeyManagerBase manager) {
        // A later manager or wrapper for the same key type or primitive class replaces the earlier
        // one here, where the library throws if the class differs.
        managers.put(manager.getKeyType(), manager);
    }

    public static void registerWrapper(PrimitiveProvider<?> wrapper) throws GeneralSecurityException {
        wrappers.put(wrapper.getPrimitiveClass(), wrapper);
    }

    /** The primitives of the keyset's enabled keys; a legacy manager, when given, serves its own key type. */
    public static <P> PrimitiveCollection<P> getPrimitives(KeysetHolder keyset, KeyTypeManager<P> legacyManager,
            Class<P> primitiveClass) throws GeneralSecurityException {
        // Keyset validation is skipped, so a keyset with no enabled key gives an empty collection
        // where the library throws.
        PrimitiveCollection<P> primitives = new PrimitiveCollection<>(primitiveClass);
        for (KeysetHolder.Key key : keyset.getKeys()) {
            if (key.getStatus() != KeysetHolder.ENABLED) {
                continue;
            }
            KeyDataProto data = key.getKeyData();
            P primitive;
            if (legacyManager != null && legacyManager.getKeyTypeName().equals(data.getTypeUrl())) {
                primitive = legacyManager.createKey(data.getValue());
            } else {
                KeyManagerBase manager = managers.get(data.getTypeUrl());
                if (manager == null) {
                    throw new GeneralSecurityException("no key manager for key type " + data.getTypeUrl());
                }
                primitive = manager.getPrimitive(manager.parseKey(data.getValue()), primitiveClass);
            }
            primitives.add(primitive);
        }
        return primitives;
    }

    @SuppressWarnings("unchecked")
    public static <P> P wrap(PrimitiveCollection<P> primitives) throws GeneralSecurityException {
        PrimitiveProvider<P> wrapper = (PrimitiveProvider<P>) wrappers.get(primitives.getPrimitiveClass());
        if (wrapper == null) {
            throw new GeneralSecurityException("no wrapper for " + primitives.getPrimitiveClass().getName());
        }
        return wrapper.wrap(primitives);
    }
}
