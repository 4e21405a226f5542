/*
 * TaskHolder for a pick-up task that adds no extra state.
 */
package app.task;

import via.driver.model.task.PickUpTask;

public class PickUpTaskHolder extends TaskHolder<PickUpTask> {

    public PickUpTaskHolder(PickUpTask task) {
        super(task);
    }
}
