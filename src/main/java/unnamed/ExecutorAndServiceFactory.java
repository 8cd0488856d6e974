package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorAndServiceFactory
        implements h83
{
    public final p83<Executor> executorProvider;
    public final p83<ps1> serviceProvider;

    public ExecutorAndServiceFactory(p83<Executor> executorProvider, p83<ps1> serviceProvider)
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
