/*
 * Base state for a driver task: its id, an integer status code, and actionable, pending-action and
 * arrival values. The status is stored as a raw code and converted through TaskStatus with an
 * isDropOff flag, so a subclass chooses the mapping by calling the package-private overloads. The
 * status and pending-action setters post a TaskChangedEvent through the app adapter, but only when
 * the value actually changes.
 */
package via.driver.model.task;

import app.task.TaskChangedEvent;

import via.driver.general.AppContext;
import via.driver.model.BaseModel;

public abstract class BaseTask extends BaseModel {

    private boolean isActionable;
    private boolean isPendingTaskAction;
    private double arrivedTimestamp;
    /**
     * This is a raw code, not a TaskStatus, and its meaning depends on the isDropOff flag used to
     * decode it.
     */
    protected int status;
    protected Long taskId;

    /**
     * The primitive id is boxed into the Long field, so taskId is non-null after this constructor.
     */
    protected BaseTask(long taskId, int status) {
        this.taskId = taskId;
        this.status = status;
    }

    public double getArrivedTimestamp() {
        return arrivedTimestamp;
    }

    public TaskStatus getStatus() {
        return getStatus(false);
    }

    public Long getTaskId() {
        return taskId;
    }

    public boolean isActionable() {
        return isActionable;
    }

    public boolean isPendingAction() {
        return isPendingTaskAction;
    }

    /**
     * Unlike setPendingAction, neither this setter nor setArrivedTimestamp posts a
     * TaskChangedEvent.
     */
    public void setActionable(boolean actionable) {
        isActionable = actionable;
    }

    public void setArrivedTimestamp(double ts) {
        arrivedTimestamp = ts;
    }

    /**
     * Posts a TaskChangedEvent only on a real change, so repeated equal values post nothing.
     */
    public void setPendingAction(boolean isPendingTaskAction) {
        if (this.isPendingTaskAction != isPendingTaskAction) {
            this.isPendingTaskAction = isPendingTaskAction;
            AppContext.getAppAdapter().post(new TaskChangedEvent());
        }
    }

    public void setStatus(TaskStatus status) {
        setStatus(status, false);
    }

    /**
     * Package-private so that a subclass such as DropOffTask can decode the same int with the
     * drop-off mapping.
     */
    TaskStatus getStatus(boolean isDropOff) {
        return TaskStatus.findByCode(isDropOff, status);
    }

    void setStatus(TaskStatus status, boolean isDropOff) {
        // The check compares encoded codes, so a status that encodes to the current code posts no
        // event.
        if (this.status != TaskStatus.ordinal(isDropOff, status)) {
            this.status = TaskStatus.ordinal(isDropOff, status);
            AppContext.getAppAdapter().post(new TaskChangedEvent());
        }
    }
}
