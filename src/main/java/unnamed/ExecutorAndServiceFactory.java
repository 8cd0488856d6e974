package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorAndServiceFactory
        implements InstanceFactory
{
    public final ValueProvider<Executor> executorProvider;
    public final ValueProvider<ps1> serviceProvider;

    public ExecutorAndServiceFactory(ValueProvider<Executor> executorProvider, ValueProvider<ps1> serviceProvider)
    {
        this.executorProvider = executorProvider;
        this.serviceProvider = serviceProvider;
    }

    /**
     * Each call takes fresh values from both providers and builds a new at1. Nothing is cached.
     */
    @Override
    public final Object get()
    {
        return new at1(this.executorProvider.get(), this.serviceProvider.get());
    }
}
