/*
 * Holds the task list's display and timing settings as one immutable value. Every parameter has a
 * default, so TasksList() yields a complete configuration, including default PaymentMethods and
 * AutomaticDropoff.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class TasksList(
    val autoOpenStopPointDetailsAfterAutoImHere: Boolean = true,
    val undoTaskTimerInSeconds: Int = 5,
    val arrivedTimerInSeconds: Int = 5,
    val showCompletedTasks: Boolean = false,
    val displayRiderNamesList: Boolean = false,
    val paymentMethods: PaymentMethods = PaymentMethods(),
    val displayRiderIdInsteadOfConcessions: Boolean = false,
    val displayNumberOfRidersOnRiderAvatar: Boolean = true,
    val displayIsRiderOnCurrentStop: Boolean = true,
    val automaticDropoffOnStopArrival: AutomaticDropoff = AutomaticDropoff(),
): BaseModel()
