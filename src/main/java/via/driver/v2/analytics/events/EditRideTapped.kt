/*
 * Records an edit-ride tap with the ride id, payment method and EditRideTapSource; the stop and
 * task ids pass to BaseEditRiderEvent.
 */
package via.driver.v2.analytics.events

class EditRideTapped(
    val rideId: String?,
    stopId: String?,
    taskId: String?,
    val currentPaymentMethod: String?,
    val source: EditRideTapSource
) : BaseEditRiderEvent(stopId = stopId, taskId = taskId)
