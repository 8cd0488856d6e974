/*
 * Reports CryptoPrimitive as its primitive class and wraps a PrimitiveCollection in a new
 * ProviderImpl. The static block looks up a logger for this class without keeping the reference.
 */
package unnamed;

import java.util.logging.Logger;

public class ProviderModule implements PrimitiveProvider {
    static {
        Logger.getLogger(ProviderModule.class.getName());
    }

    @Override
    public final Class<CryptoPrimitive> getPrimitiveClass() {
        return CryptoPrimitive.class;
    }

    @Override
    public final Object wrap(PrimitiveCollection primitives) {
        return new ProviderImpl(primitives);
    }

    public static final class ProviderImpl implements CryptoPrimitive {

        public ProviderImpl(PrimitiveCollection<CryptoPrimitive> primitives) {
        }
    }
}
