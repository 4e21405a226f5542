package app.task;

import via.driver.model.task.BreakTask;

/**
 * Break task wrapper; the map screen ends the break when it receives one.
 */
public class EndBreakTaskHolder extends TaskHolder<BreakTask> {
    public EndBreakTaskHolder(BreakTask task) {
        super(task);
    }
}
