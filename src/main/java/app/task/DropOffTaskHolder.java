/*
 * TaskHolder for a drop-off task plus a boxed last-task flag, which may be null.
 */
package app.task;

import via.driver.model.task.DropOffTask;

public class DropOffTaskHolder extends TaskHolder<DropOffTask> {
    private Boolean lastTask;

    public DropOffTaskHolder(DropOffTask task, Boolean isLast) {
        super(task);
        lastTask = isLast;
    }

    public Boolean getIsLastTask() {
        return lastTask;
    }
}
