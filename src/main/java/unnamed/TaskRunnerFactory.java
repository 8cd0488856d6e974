package unnamed;

import java.util.concurrent.Executor;

public final class TaskRunnerFactory implements InstanceFactory {
    public final InstanceProvider<AdTask> taskProvider;

    public final InstanceProvider<Executor> executorProvider;

    public TaskRunnerFactory(InstanceProvider<AdTask> taskProvider, InstanceProvider<Executor> executorProvider) {
        this.taskProvider = taskProvider;
        this.executorProvider = executorProvider;
    }

    /**
     * Static factory equivalent to the constructor.
     */
    public static TaskRunnerFactory create(InstanceProvider<AdTask> taskProvider, InstanceProvider<Executor> executorProvider) {
        return new TaskRunnerFactory(taskProvider, executorProvider);
    }

    /**
     * Each call fetches the task and executor afresh and builds a new TaskRunner around them.
     */
    @Override
    public final Object get() {
        AdTask task = this.taskProvider.get();
        Executor executor = this.executorProvider.get();
        TaskRunner runner = new TaskRunner<>(task, executor);
        NullChecks.checkNotNull(runner, "Cannot return null from a non-@Nullable @Provides method");
        return runner;
    }
}
