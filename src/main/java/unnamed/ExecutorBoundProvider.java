/*
 * Factory that builds a new ExecutorBoundListener on each get(). Each time it asks both providers
 * for the current listener and executor, so nothing is cached here. create is a static shorthand
 * for the constructor.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorBoundProvider implements InstanceFactory {
  public final ValueProvider<AdEventListener> listenerProvider;

  public final ValueProvider<Executor> executorProvider;

  public ExecutorBoundProvider(ValueProvider<AdEventListener> listenerProvider, ValueProvider<Executor> executorProvider) {
    this.listenerProvider = listenerProvider;
    this.executorProvider = executorProvider;
  }

  public static ExecutorBoundProvider create(ValueProvider<AdEventListener> listenerProvider, ValueProvider<Executor> executorProvider) {
    return new ExecutorBoundProvider(listenerProvider, executorProvider);
  }

  @Override
  public final Object get() {
    ExecutorBoundListener bound = new ExecutorBoundListener<>(this.listenerProvider.get(), this.executorProvider.get());
    NullChecks.checkNotNull(bound, "Cannot return null from a non-@Nullable @Provides method");
    return bound;
  }
}
