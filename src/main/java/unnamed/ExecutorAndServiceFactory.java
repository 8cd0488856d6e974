package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorAndServiceFactory
        implements InstanceFactory
{
    public final ValueProvider<Executor> executorProvider;
    public final ValueProvider<AdService> serviceProvider;

    public ExecutorAndServiceFactory(ValueProvider<Executor> executorProvider, ValueProvider<AdService> serviceProvider)
    {
        this.executorProvider = executorProvider;
        this.serviceProvider = serviceProvider;
    }

    /**
     * Each call takes fresh values from both providers and builds a new ExecutorAndService.
     * Nothing is cached.
     */
    @Override
    public final Object get()
    {
        return new ExecutorAndService(this.executorProvider.get(), this.serviceProvider.get());
    }
}
