/*
 * Factory that builds an ExecutorBoundListener on each get. It asks its two providers for a
 * TaskSource and an Executor and wraps them, so a new listener is produced per call. Whether the
 * source and executor repeat depends on those providers.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorProviderFactory implements InstanceFactory {
    public final ValueProvider<TaskSource> service;
    public final ValueProvider<Executor> executor;

    public ExecutorProviderFactory(ValueProvider<TaskSource> service, ValueProvider<Executor> executor) {
        this.service = service;
        this.executor = executor;
    }

    public static ExecutorProviderFactory create(ValueProvider<TaskSource> service, ValueProvider<Executor> executor) {
        return new ExecutorProviderFactory(service, executor);
    }

    @Override
    public final Object get() {
        TaskSource source = service.get();
        Executor executor = this.executor.get();
        ExecutorBoundListener result = new ExecutorBoundListener<>(source, executor);
        // The result of new is never null, so this check always passes here.
        NullChecks.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
