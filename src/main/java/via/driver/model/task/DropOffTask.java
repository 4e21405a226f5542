/*
 * Drop-off task that reads and writes its status through the drop-off mapping (isDropOff true) and
 * adds a pending no-show flag. Equality compares the passenger count, appointed time, task, rider
 * and ride ids, and the decoded status. A real change of the no-show flag posts a
 * TaskChangedEvent.
 */
package via.driver.model.task;

import app.task.TaskChangedEvent;

import java.io.Serializable;

import via.driver.general.AppContext;

/**
 * The copy constructor copies only VelveRen state, so isPendingNoShow starts false.
 */
public class DropOffTask extends VelveRen implements Serializable {
    private boolean isPendingNoShow;

    public DropOffTask(DropOffTask task) {
        super(task);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DropOffTask)) {
            return false;
        }

        DropOffTask that = (DropOffTask) o;

        if (nPassengers != that.nPassengers) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, unlike ==.
        if (Double.compare(that.getRiderAppointedTs(), getRiderAppointedTs()) != 0) {
            return false;
        }
        // Null-safe Long comparison: ids are equal when both are null or when equals() holds,
        // whereas != would compare the boxes by identity.
        if (getTaskId() != null ? !getTaskId().equals(that.getTaskId()) : that.getTaskId() != null) {
            return false;
        }

        if (getRiderId() != null ? !getRiderId().equals(that.getRiderId()) : that.getRiderId() != null) {
            return false;
        }
        if (getRideId() != null ? !getRideId().equals(that.getRideId()) : that.getRideId() != null) {
            return false;
        }
        // getStatus is the drop-off override, so both sides decode their int with the drop-off
        // mapping before they are compared.
        return getStatus() == that.getStatus();
    }

    /**
     * Passes true; without this override the inherited getStatus() would decode with the
     * non-drop-off mapping.
     */
    @Override
    public TaskStatus getStatus() {
        return super.getStatus(true);
    }

    public boolean isPendingNoShow() {
        return isPendingNoShow;
    }

    public void setPendingNoShow(boolean isPendingNoShow) {
        if (this.isPendingNoShow != isPendingNoShow) {
            this.isPendingNoShow = isPendingNoShow;
            AppContext.getAppAdapter().post(new TaskChangedEvent());
        }
    }

    @Override
    public void setStatus(TaskStatus status) {
        super.setStatus(status, true);
    }
}
