/*
 * Dependency factory that pairs a task with an executor in a new ExecutorBoundListener on each get
 * call.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskRunnerFactory implements InstanceFactory {
    public final ValueProvider<AdTask> taskProvider;

    public final ValueProvider<Executor> executorProvider;

    public TaskRunnerFactory(ValueProvider<AdTask> taskProvider, ValueProvider<Executor> executorProvider) {
        this.taskProvider = taskProvider;
        this.executorProvider = executorProvider;
    }

    /**
     * Static shortcut that calls the constructor with the same two providers.
     */
    public static TaskRunnerFactory create(ValueProvider<AdTask> taskProvider, ValueProvider<Executor> executorProvider) {
        return new TaskRunnerFactory(taskProvider, executorProvider);
    }

    @Override
    public final Object get() {
        // Both providers are asked on every call, so each listener gets whatever they return at
        // that moment. The null check throws with its message only if the listener is null.
        AdTask task = this.taskProvider.get();
        Executor executor = this.executorProvider.get();
        ExecutorBoundListener runner = new ExecutorBoundListener<>(task, executor);
        NullChecks.checkNotNull(runner, "Cannot return null from a non-@Nullable @Provides method");
        return runner;
    }
}
