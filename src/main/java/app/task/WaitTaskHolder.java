/*
 * TaskHolder for a wait task that adds no extra state.
 */
package app.task;

import via.driver.model.task.WaitTask;

public class WaitTaskHolder extends TaskHolder<WaitTask> {
    public WaitTaskHolder(WaitTask task) {
        super(task);
    }
}
