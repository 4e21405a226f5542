/*
 * Pick-up task that adds a no-show wait deadline, a pending no-show flag and a cancelled-by-driver
 * flag to the rider task state. isNoShowWaitTimeFinished compares the deadline with server time.
 * setNoShowWaitUntilTs, and any real change of the pending flag, post a TaskChangedEvent, while
 * the cancelled flag changes without posting one. Unlike DropOffTask, it keeps the base status
 * mapping.
 */
package via.driver.model.task;

import app.task.TaskChangedEvent;

import java.io.Serializable;

import via.driver.general.AppContext;

import app.common.TimeUtil;

public class PickUpTask extends VelveRen implements Serializable {
    private double noShowWaitUntilTs;
    private boolean mCancelledByDriver;
    private boolean isPendingNoShow;

    /**
     * isPendingNoShow is not copied, so it starts false in the copy.
     */
    public PickUpTask(PickUpTask task) {
        super(task);
        this.noShowWaitUntilTs = task.noShowWaitUntilTs;
        // a copied task always starts as not cancelled by the driver
        this.mCancelledByDriver = false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PickUpTask)) {
            return false;
        }

        PickUpTask that = (PickUpTask) o;

        if (nPassengers != that.nPassengers) {
            return false;
        }
        // The deadline is part of equality, so two tasks that differ only in their no-show
        // deadline are unequal.
        if (Double.compare(that.getNoShowWaitUntilTs(), getNoShowWaitUntilTs()) != 0) {
            return false;
        }
        if (Double.compare(that.getRiderAppointedTs(), getRiderAppointedTs()) != 0) {
            return false;
        }
        if (getTaskId() != null ? !getTaskId().equals(that.getTaskId()) : that.getTaskId() != null) {
            return false;
        }

        if (getRiderId() != null ? !getRiderId().equals(that.getRiderId()) : that.getRiderId() != null) {
            return false;
        }
        if (getRideId() != null ? !getRideId().equals(that.getRideId()) : that.getRideId() != null) {
            return false;
        }
        return getStatus() == that.getStatus();
    }

    public double getNoShowWaitUntilTs() {
        return noShowWaitUntilTs;
    }

    public boolean isCancelledByDriver() {
        return mCancelledByDriver;
    }

    public boolean isNoShowWaitTimeFinished() {
        // The difference is scaled by 1000 into milliseconds, so the deadline and server time are
        // in seconds; e.g. a deadline of 100.0 and a server time of 99.5 leave 500 ms.
        double millisLeft = (noShowWaitUntilTs - TimeUtil.getServerTime()) * 1000.0;
        // A zero deadline counts as already finished, as does any remainder that is zero or less;
        // the 500 ms case above returns false.
        return noShowWaitUntilTs == 0 || millisLeft <= 0;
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

    /**
     * Posts an event on every call, even when the value is unchanged.
     */
    public void setNoShowWaitUntilTs(double ts) {
        noShowWaitUntilTs = ts;
        AppContext.getAppAdapter().post(new TaskChangedEvent());
    }

    /**
     * No event is posted here.
     */
    public void setCancelledByDriver(boolean cancelledByDriver) {
        this.mCancelledByDriver = cancelledByDriver;
    }
}
