/*
 * Call state for confirming a no-show, which can carry the id of the task concerned.
 */
package via.driver.network;

public class NoShowConfirmStatus extends NetworkCallState {

    private long mTaskId;

    public NoShowConfirmStatus(boolean state, boolean isFinished, BaseError error) {
        super(state, isFinished, error);
    }

    /**
     * The success-path constructor records the task id; the error constructor leaves it at 0.
     */
    public NoShowConfirmStatus(long taskId) {
        super(false, true);
        mTaskId = taskId;
    }

    public long getTaskId() {
        return mTaskId;
    }
}
