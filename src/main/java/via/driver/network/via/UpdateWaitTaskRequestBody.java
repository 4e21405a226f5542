/*
 * Wait task update payload that takes only a task id, with WHO_ASKING and CLIENT_STATE.
 */
package via.driver.network.via;

import via.driver.model.task.TaskStatus;
import via.driver.network.BaseRequestBodyV1;

public class UpdateWaitTaskRequestBody extends BaseRequestBodyV1 {

    private long           taskId;
    private Integer        newStatus;

    public UpdateWaitTaskRequestBody(long taskId) {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.CLIENT_STATE);
        this.taskId = taskId;
        // The status is always COMPLETED, and callers have no way to choose another.
        this.newStatus = TaskStatus.ordinal(TaskStatus.COMPLETED);
    }

    public long getTaskId() {
        return this.taskId;
    }
}
