// Stand-in for the crypto library's PrimitiveSet (the library is not served): the primitives of a
// keyset's enabled keys, with the primary one.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PrimitiveCollection<P> {
    private final Class<P> primitiveClass;
    private final List<P> all = new ArrayList<>();
    private P primary;

    public PrimitiveCollection(Class<P> primitiveClass) {
        this.primitiveClass = primitiveClass;
    }

    public void add(P primitive, boolean isPrimary) {
        all.add(primitive);
        if (isPrimary) {
            primary = primitive;
        }
    }

    public Class<P> getPrimitiveClass() {
        return primitiveClass;
    }

    public List<P> getAll() {
        return all;
    }

    public P getPrimary() {
        return primary;
    }
}
