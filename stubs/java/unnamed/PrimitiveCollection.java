// Stand-in for the crypto library's PrimitiveSet (the library is not served): the primitives of a
// keyset's enabled keys.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PrimitiveCollection<P> {
    private final Class<P> primitiveClass;
    private final List<P> all = new ArrayList<>();

    public PrimitiveCollection(Class<P> primitiveClass) {
        this.primitiveClass = primitiveClass;
    }

    public void add(P primitive) {
        // Keeps the primitive alone, without the key prefix or primary that the library's
        // PrimitiveSet records.
        all.add(primitive);
    }

    public Class<P> getPrimitiveClass() {
        return primitiveClass;
    }
}
