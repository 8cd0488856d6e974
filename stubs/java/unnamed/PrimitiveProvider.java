// Stand-in for the crypto library's PrimitiveWrapper interface (the library is not served).
package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveProvider<P> {
    Class<P> getPrimitiveClass();

    P wrap(PrimitiveCollection<P> primitives) throws GeneralSecurityException;
}
