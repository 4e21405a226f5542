package via.driver.v2.stops

import via.driver.model.task.NoShowDetails
import via.driver.v2.network.plan.ActionDetails
import via.driver.v2.network.plan.BookingWindow
import via.driver.v2.network.plan.CapacityType
import via.driver.v2.network.plan.IdentifierType
import via.driver.v2.network.plan.TaskNotes

/**
 * The four overridden fields are also passed up to StopPointTask. availablePaymentMethods has no
 * default and must always be supplied.
 */
data class VelveRenData(
    override val id: String,                // task id
    override val stopPointId: String,       // stop point id
    override val taskStatus: StopPointTask.TaskStatus, // task status
    override val isKnownToUser: Boolean,    // whether the task is known to the user
    val numberOfPassengers: Int,            // number of rider passengers
    val riderName: String,                  // rider name
    val isPickup: Boolean,                  // true if pickup, otherwise dropoff
    val qrCode: String? = null,             // Rider's QR code
    val noShowDetails: NoShowDetails? = null, // The task no-show details
    val rideId: String? = null,             // ride's id
    val bookingWindow: BookingWindow? = null, // booking window
    val taskNotes: TaskNotes? = null,      // task notes
    val pickupAddress: String? = null,
    val pickupSubAddress: String? = null,
    private var dropoffAddress: String? = null,
    private var dropoffSubAddress: String? = null,
    val riderExternalId: String? = null,
    val capacityTypes: List<CapacityType>? = null,
    val currentPaymentData: PaymentOption? = null,
    val availablePaymentMethods: List<PaymentOption>,
    val identifierType: IdentifierType? = null,
    val actionDetails: ActionDetails? = null,
    val chosenPaymentMethodId: Int? = null,
    val subServices: List<String>? = null,
    val riderWasPickedUp: Boolean = false,
    val requestTags: List<String>? = null,
    val chosenPaymentData: PaymentOption? = null,
    val timer: StopTimerData? = null,           // the rider's task timer, kept across plan updates
    val isLastDropoffForRider: Boolean = false  // no other task of this rider follows this dropoff

) : StopPointTask(id, stopPointId, taskStatus, isKnownToUser) {

    // dropoffAddress is a constructor property, so it takes part in equals and hashCode. Changing
    // it while the task sits in a hashed set or map key makes it unfindable.
    fun setDropoffAddress(dropoffAddress: String?) {
        this.dropoffAddress = dropoffAddress
    }

    fun setDropoffSubAddress(dropoffSubAddress: String?) {
        this.dropoffSubAddress = dropoffSubAddress
    }

    // Returns null until a value is given at construction or set above.
    fun getDropoffAddress() = dropoffAddress

    fun getDropoffSubAddress() = dropoffSubAddress
}
