/*
 * Records submitting an edit ride, holding the chosen and current payment methods side by side;
 * the consent type is left to BaseEditRiderEvent.
 */
package via.driver.v2.analytics.events

class EditRideSubmitTapped(
    stopId: String?,
    taskId: String?,
    val chosenPaymentMethod: String?,
    val currentPaymentMethod: String?
) : BaseEditRiderEvent(stopId = stopId, taskId = taskId)
