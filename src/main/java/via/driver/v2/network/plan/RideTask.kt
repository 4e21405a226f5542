/*
 * Holds everything about one pickup or dropoff task and is Serializable. Its nested enums give the
 * ride's kind and whether the task picks up or drops off the rider.
 */
package via.driver.v2.network.plan

import java.io.Serializable

/**
 * Class Encapsulating all the information about a single task.
 */
data class RideTask(
    val id: String,
    val numberOfPassengers: Int,
    val capacityTypes: List<CapacityType?>,
    val payment: Payment?,
    val plannedTs: Double, // planned time stamp
    val qrCode: String?,
    val rideType: RideType,
    val riderExternalId: String?,
    val riderName: String?,
    val taskNote: String,
    val type: VelveRenType,
    val requestId: String?,
    val bookingWindow: BookingWindow?,
    val taskNotes: TaskNotes?,
    val actionDetails: ActionDetails?,
    val subServices: List<String?>?,
    val requestTags: List<String?>?
) : Serializable {
    enum class RideType {
        SHARED,
        PRIVATE,
        EXPRESS,
    }

    /**
     * Says whether this task picks up or drops off the rider. The task's outcome is reported with
     * VelveRenStatus in RiderTasksRequestBody.
     */
    enum class VelveRenType {
        PICKUP, DROPOFF
    }
}
