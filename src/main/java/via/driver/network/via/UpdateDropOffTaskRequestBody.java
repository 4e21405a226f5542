/*
 * Drop-off task update payload with WHO_ASKING and CLIENT_STATE. It holds task, rider and ride
 * ids, the new status as a numeric code, and the drop-off outcome with a reason key.
 */
package via.driver.network.via;

import via.driver.model.task.TaskStatus;
import via.driver.network.BaseRequestBodyV1;

public class UpdateDropOffTaskRequestBody extends BaseRequestBodyV1 {

    private Long           taskId;
    private Long           riderId;
    private Long           rideId;
    private Integer        newStatus;
    private Boolean        isSuccessfulDropoff;
    private String         unsuccessfulDropoffReasonKey;

    public UpdateDropOffTaskRequestBody(Long riderId, Long rideId, Long taskId, TaskStatus newStatus,
                                        Boolean isSuccessfulDropoff, String unsuccessfulDropoffReasonKey) {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.CLIENT_STATE);
        this.taskId = taskId;
        this.riderId = riderId;
        this.rideId = rideId;
        // Encodes the status with the true flag, the same flag getNewStatusEnum passes to
        // findByCode; both must keep using it so the code maps back to the same status.
        this.newStatus = TaskStatus.ordinal(true, newStatus);
        this.isSuccessfulDropoff = isSuccessfulDropoff;
        this.unsuccessfulDropoffReasonKey = unsuccessfulDropoffReasonKey;
    }

    /**
     * Decodes the stored code using the same true flag; the pickup body uses the one-argument
     * forms instead.
     */
    public TaskStatus getNewStatusEnum() {
        return TaskStatus.findByCode(true, newStatus);
    }

    public Long getTaskId() {
        return this.taskId;
    }
}
