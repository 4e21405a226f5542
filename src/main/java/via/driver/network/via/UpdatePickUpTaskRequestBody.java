/*
 * Pickup task update payload with task, rider and ride ids and the new status as a numeric code.
 * It can also carry no-show details, plus WHO_ASKING and CLIENT_STATE.
 */
package via.driver.network.via;

import via.driver.model.task.NoShowDetails;
import via.driver.model.task.TaskStatus;
import via.driver.network.BaseRequestBodyV1;

public class UpdatePickUpTaskRequestBody extends BaseRequestBodyV1 {

    private Long           taskId;
    private Long           riderId;
    private Long           rideId;
    private Integer        newStatus;
    private final NoShowDetails noShowDeatils;

    public UpdatePickUpTaskRequestBody(Long riderId, Long rideId, Long taskId, TaskStatus newStatus) {
        // Short form for updates without no-show details; it delegates with null for them.
        this(riderId, rideId, taskId, newStatus, null);
    }

    public UpdatePickUpTaskRequestBody(
          Long riderId, Long rideId, Long taskId, TaskStatus newStatus,
          NoShowDetails noShowDeatils) {

        super(ExtraReqField.WHO_ASKING, ExtraReqField.CLIENT_STATE);
        this.taskId = taskId;
        this.riderId = riderId;
        this.rideId = rideId;
        // Uses the one-argument ordinal, unlike the drop-off body, which passes true;
        // getNewStatusEnum uses the matching findByCode form.
        this.newStatus = TaskStatus.ordinal(newStatus);
        this.noShowDeatils = noShowDeatils;
    }

    public TaskStatus getNewStatusEnum() {
        return TaskStatus.findByCode(newStatus);
    }

    public Long getTaskId() {
        return this.taskId;
    }
}
