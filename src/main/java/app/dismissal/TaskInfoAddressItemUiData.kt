package app.dismissal

//J-
internal data class TaskInfoAddressItemUiData(
    override val taskId: String,
    val isPickup: Boolean,
    val pickupTitle: String?,
    val hasPickupSubtitle: Boolean,
    val pickupSubtitle: String?,
    val dropoffTitle: String?,
    val hasDropoffSubtitle: Boolean,
    val dropoffSubtitle: String?
) : TaskInfoItemUiData(taskId)
//J+
