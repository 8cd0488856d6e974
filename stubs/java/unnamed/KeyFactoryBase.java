// Stand-in for the crypto library's key factory base (the library is not served).
package unnamed;

import java.security.GeneralSecurityException;

public abstract class KeyFactoryBase<F extends ProtoMessage, K> {

    public KeyFactoryBase(Class<F> formatClass) {
    }

    public abstract void validateFormat(F format) throws GeneralSecurityException;

    public abstract K createKey(F format) throws GeneralSecurityException;

    public abstract F parseFormat(ByteBlock serializedFormat) throws GeneralSecurityException;
}
