// Stand-in for the dependency-injection provider interface of the ads SDK.
package unnamed;

public interface ValueProvider<T> {
    T get();
}
