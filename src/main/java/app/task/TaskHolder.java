/*
 * Wraps one BaseTask subtype; the package-private constructor limits subclasses to this package.
 */
package app.task;

import via.driver.model.task.BaseTask;

public abstract class TaskHolder<T extends BaseTask> {

    private T task;

    TaskHolder(T task) {
        this.task = task;
    }

    public T getTask() {
        return task;
    }
}
