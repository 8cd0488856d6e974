// Stand-in for the list filter interface the SDK's NullToEmptyListFilter implements (the SDK is not served).
package unnamed;

import java.util.List;

public interface StringListFilter {
    List<String> filter(List<String> list);
}
