package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * This class replaces {@code null}s as {@code emptyList}s.
 */
public final class NullToEmptyListFilter implements StringListFilter {

    @Override
    public final List<String> filter(List<String> list) {
        // A non-null list is returned as is, not copied. The empty list is immutable.
        return list == null ? Collections.<String>emptyList() : list;
    }
}
