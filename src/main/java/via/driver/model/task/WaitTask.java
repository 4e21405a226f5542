/*
 * Wait task holding a wait deadline, a rest deadline, a charge flag, a go-active flag and a shift
 * provider name. Remaining wait and rest times come from TimeUtil, measured against those
 * deadlines. A non-empty provider marks the task as a next-shift wait, and getProvider resolves
 * that provider through RideProvider. Only a real change of the go-active flag posts a
 * TaskChangedEvent.
 */
package via.driver.model.task;

import android.text.TextUtils;

import app.task.TaskChangedEvent;

import java.io.Serializable;

import rides.RideProvider;

import via.driver.general.AppContext;

import app.common.TimeUtil;

public class WaitTask extends BaseTask implements Serializable {

    private boolean isGoActive;
    private boolean shouldCharge;

    private double waitUntilTs;
    private double restUntilTs;
    private String shiftProvider;

    /**
     * Copies only the id, status, wait deadline and charge flag; the rest deadline, provider and
     * go-active flag start at their defaults.
     */
    public WaitTask(WaitTask task) {
        super(task.taskId, task.status);
        this.waitUntilTs = task.waitUntilTs;
        this.shouldCharge = task.shouldCharge;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass equality, unlike the instanceof checks in the rider tasks, so a subclass
        // instance never equals a WaitTask.
        if (o == null || getClass() != o.getClass()) return false;

        WaitTask waitTask = (WaitTask) o;

        // Equality ignores the task id, status, rest deadline and provider.
        if (Double.compare(waitTask.waitUntilTs, waitUntilTs) != 0) return false;
        if (shouldCharge != waitTask.shouldCharge) return false;
        return isGoActive == waitTask.isGoActive;
    }

    public RideProvider getProvider() {
        return RideProvider.toRideProvider(shiftProvider);
    }

    public long getRestTimeInMilliSeconds() {
        return TimeUtil.getRemainingMillis(restUntilTs);
    }

    public String getShiftProvider() {
        return shiftProvider;
    }

    public long getTimeToWaitInMilliSeconds() {
        return TimeUtil.getRemainingMillis(getWaitUntilTs());
    }

    public double getWaitUntilTs() {
        return waitUntilTs;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals uses, so equal tasks get equal hashes; the
        // double is folded the same way as Double.hashCode, by XORing its upper and lower 32 bits.
        long temp = Double.doubleToLongBits(waitUntilTs);
        int result = (int) (temp ^ (temp >>> 32));
        result = 31 * result + (shouldCharge ? 1 : 0);
        result = 31 * result + (isGoActive ? 1 : 0);
        return result;
    }

    public boolean isGoActive() {
        return isGoActive;
    }

    public boolean isNextShiftWaitTask() {
        // TextUtils.isEmpty treats null and "" alike, so either value means the task is not a
        // next-shift wait.
        return !TextUtils.isEmpty(shiftProvider);
    }

    public boolean isShouldCharge() {
        return shouldCharge;
    }

    public void setIsGoActive(boolean isGoActive) {
        if (this.isGoActive != isGoActive) {
            this.isGoActive = isGoActive;
            AppContext.getAppAdapter().post(new TaskChangedEvent());
        }
    }

    /**
     * Posts no event, unlike setIsGoActive.
     */
    public void setShouldCharge(boolean shouldCharge) {
        this.shouldCharge = shouldCharge;
    }
}
