package app.dismissal

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util4.SingleLiveEvent
import via.driver.general.ViaAndroidViewModel
import via.driver.v2.analytics.events.CancelRideButtonTapped
import via.driver.v2.analytics.events.CancelRidePopUpConfirmed
import via.driver.v2.analytics.events.CancelRidePopUpDeclined
import via.driver.v2.analytics.events.CancelRidePopUpDisplay
import via.driver.v2.analytics.events.CancelRideTrigger
import via.driver.v2.analytics.events.EditRideScreenDismissed
import via.driver.v2.analytics.events.EditRideScreenDisplayed
import via.driver.v2.analytics.events.EditRideSubmitTapped
import via.driver.v2.stops.PaymentOption
import via.driver.v2.stops.StopTask
import via.driver.v2.stops.ValidatorType
import via.driver.v2.stops.VelveRenActionData

/**
 * State of the edit-ride sheet: the rider task it was opened for, the payment methods the driver
 * picks from, and the cancel-ride confirmation. Confirming goes on to the pickup, or to the
 * walk-on payment when the ride is paid on board.
 */
class EditRideViewModel(application: Application) : ViaAndroidViewModel(application) {

    /** What the sheet does when it closes: perform the pickup of taskActionData, or only close. */
    class DismissalEvent(val shouldPerformPickup: Boolean, val taskActionData: VelveRenActionData?)

    private val _taskActionData = MutableLiveData<VelveRenActionData>()
    val taskActionData: LiveData<VelveRenActionData> = _taskActionData

    private val _paymentMethods = MutableLiveData<List<AvailablePaymentMethodUiData>>()
    val paymentMethods: LiveData<List<AvailablePaymentMethodUiData>> = _paymentMethods

    /** Label of the confirm button: the payment method chosen. */
    private val _hintText = MutableLiveData<String?>()
    val hintText: LiveData<String?> = _hintText

    /** The amount to verify at the validator when the chosen method needs it, else null. */
    private val _verificationMessage = MutableLiveData<String?>()
    val verificationMessage: LiveData<String?> = _verificationMessage

    /** The ride whose cancellation the driver asked for, until the popup has been shown. */
    private val _pendingTaskData = SingleLiveEvent<VelveRenActionData?>()
    val pendingTaskData: LiveData<VelveRenActionData?> = _pendingTaskData

    val dismissalEvent = SingleLiveEvent<DismissalEvent>()

    /** Rides to hand on to the walk-on payment. */
    val taskActionRequests = SingleLiveEvent<VelveRenActionData>()

    val chosenMethodHandler = ItemClickListener { method -> choosePaymentMethod(method.id) }

    /** The method the ride had when the sheet opened, for the analytics of the submit. */
    private var initialPaymentMethod: PaymentOption? = null

    fun onTaskActionDataReceived(data: VelveRenActionData) {
        initialPaymentMethod = data.getSelectedPaymentMethod()
        update(data)
        logEvent(EditRideScreenDisplayed(stopId(data), taskId(data), initialPaymentMethod?.name))
    }

    fun hasSelectedPaymentMethod(): Boolean = _taskActionData.value?.getSelectedPaymentMethod() != null

    private fun choosePaymentMethod(paymentMethodId: Int) {
        val data = _taskActionData.value ?: return
        if (data.chosenPaymentMethodId != paymentMethodId) {
            update(data.copy(chosenPaymentMethodId = paymentMethodId))
        }
    }

    /**
     * A ride paid on board goes on to the walk-on payment; any other ride is picked up with the
     * method chosen.
     */
    fun onConfirmPaymentSelection() {
        val data = _taskActionData.value ?: return
        logEvent(
            EditRideSubmitTapped(
                stopId(data),
                taskId(data),
                data.getSelectedPaymentMethod()?.name,
                initialPaymentMethod?.name
            )
        )
        if (data.hasPaymentUiData()) {
            taskActionRequests.value = data
        } else {
            dismissalEvent.value = DismissalEvent(true, data)
        }
    }

    fun onDismissRequested() {
        dismissalEvent.value = DismissalEvent(false, _taskActionData.value)
    }

    fun requestCancelRide() {
        val data = _taskActionData.value ?: return
        logEvent(CancelRideButtonTapped(data.paymentLabel, data.hasPaymentUiData(), stopId(data), CancelRideTrigger.CHOOSE_PAYMENT_METHOD))
        _pendingTaskData.value = data
    }

    /** The popup is up; the request is spent so that it is not shown again. */
    fun onCancelPopUpShown() {
        val data = _taskActionData.value
        logEvent(CancelRidePopUpDisplay(data?.paymentLabel, data?.hasPaymentUiData() ?: true, data?.let(::stopId)))
        _pendingTaskData.value = null
    }

    fun confirmCancel() {
        val data = _taskActionData.value
        logEvent(CancelRidePopUpConfirmed(data?.paymentLabel, data?.hasPaymentUiData() ?: true, data?.let(::stopId)))
    }

    fun declineCancel() {
        val data = _taskActionData.value
        logEvent(CancelRidePopUpDeclined(data?.paymentLabel, data?.hasPaymentUiData() ?: true, data?.let(::stopId)))
    }

    /** Keeps the task shown in step with the stop's tasks; the driver's choice of method stays. */
    fun onTasksUpdated(tasks: List<StopTask.VelveRen2>?) {
        val data = _taskActionData.value ?: return
        val current = data.taskData ?: return
        val updated = tasks?.find { it.id == current.id } ?: return
        if (updated != current) {
            update(data.copy(taskData = updated))
        }
    }

    fun onEditScreenDismissed() {
        val data = _taskActionData.value
        logEvent(EditRideScreenDismissed(data?.let(::stopId), data?.let(::taskId)))
    }

    private fun update(data: VelveRenActionData) {
        _taskActionData.value = data
        _paymentMethods.value = data.availablePaymentMethods.map { option ->
            AvailablePaymentMethodUiData(
                id = option.id,
                name = option.name,
                amountDisplay = option.cost,
                isChosen = option.id == data.chosenPaymentMethodId,
                hasExternalValidatorType = option.hasExternalValidatorType,
                price = option.amount,
                needToBeVerified = needsVerification(option)
            )
        }
        val chosen = data.getSelectedPaymentMethod()
        _hintText.value = chosen?.name
        _verificationMessage.value = chosen?.takeIf(::needsVerification)?.cost
    }

    private fun needsVerification(option: PaymentOption): Boolean = option.action is ValidatorType.ValidatorTypeValue

    private fun stopId(data: VelveRenActionData): String? = data.taskData?.stopId

    private fun taskId(data: VelveRenActionData): String? = data.taskData?.id
}
