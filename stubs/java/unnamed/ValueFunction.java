// Stand-in for the ads SDK's function interface.
package unnamed;

public interface ValueFunction<F, T> {
    T apply(F input);
}
