// Stand-in for the dependency-injection factory interface of the ads SDK.
package unnamed;

public interface InstanceFactory<T> extends ValueProvider<T> {
}
