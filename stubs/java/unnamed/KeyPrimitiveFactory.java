// Stand-in for the crypto library's primitive factory base (the library is not served): turns a key
// proto into a primitive of one class.
package unnamed;

import java.security.GeneralSecurityException;

public abstract class KeyPrimitiveFactory {
    private final Class<?> primitiveClass;

    public KeyPrimitiveFactory(Class<?> primitiveClass) {
        this.primitiveClass = primitiveClass;
    }

    public final Class<?> getPrimitiveClass() {
        return primitiveClass;
    }

    public abstract Object convert(Object key) throws GeneralSecurityException;
}
