/*
 * Drives the validator payment screen of a wait-for-payment task. start() stores the task's action
 * data, ties showRetry to that data and to the payment status, and then either sends payment data
 * to the injected PaymentValidator and collects its state, or marks the payment failed when no
 * validator was injected. Validator states become TaskStatus values published through
 * paymentStatus, and a success schedules a close event after a short delay. Button handlers branch
 * on the action data's payment setup to emit one-shot events, set a dismissal action or raise a
 * cancel-ride request, and onDismissal then consumes the dismissal action. Most steps also log an
 * analytics event built from the current action data.
 */
package via.driver.v2.tasks

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import app.dismissal.DismissalAction
import app.dismissal.TaskStatus

import app.res.ResourceIds2

import app.util4.SingleLiveEvent
import app.util4.VoidSingleLiveEvent

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import payment.validator.PaymentData
import payment.validator.PaymentState
import payment.validator.PaymentValidator

import javax.inject.Inject

import timber.log.Timber

import via.driver.general.ViaAndroidViewModel
import via.driver.network.response.config.features.PaymentMethodType
import via.driver.v2.analytics.events.CancelPaymentOnValidatorReaderBannerDisplay
import via.driver.v2.analytics.events.CancelRideButtonTapped
import via.driver.v2.analytics.events.CancelRidePopUpConfirmed
import via.driver.v2.analytics.events.CancelRidePopUpDeclined
import via.driver.v2.analytics.events.CancelRidePopUpDisplay
import via.driver.v2.analytics.events.CancelRideTrigger
import via.driver.v2.analytics.events.PaymentInfoSentToValidator
import via.driver.v2.analytics.events.PaymentTransactionFailed
import via.driver.v2.analytics.events.PaymentTransactionSucceeded
import via.driver.v2.analytics.events.ValidatorPaymentScreenClosed
import via.driver.v2.analytics.events.ValidatorPaymentScreenDisplay
import via.driver.v2.analytics.events.ValidatorPaymentTryAgainButtonTapped
import via.driver.v2.stops.createTaskPaymentData
import via.driver.v2.stops.VelveRenActionData
import via.driver.v2.stops.ValidatorType

/**
 * The ViewModel for the validator payment screen of a wait-for-payment task.
 */
class WaitForPaymentViewModel @Inject constructor(
    application: Application,
    private val externalValidatorProvider: PaymentValidator?
) : ViaAndroidViewModel(application) {

    private val _actionData = MutableLiveData<VelveRenActionData>()
    val actionData: LiveData<VelveRenActionData>
        get() = _actionData

    /**
     * True when the task has payment UI data or the rider's payment method can be changed. It is
     * recomputed on every action-data change and has no value until start() sets the data.
     */
    val cancelEnabled: LiveData<Boolean> =
        actionData.map { data -> data.hasPaymentUiData() || data.canChangeRiderPaymentMethod() }

    /**
     * Multiple payment methods take precedence, so data that has both multiple methods and payment
     * UI data shows the multiple-methods text. Data with neither gives null.
     */
    val statusText: LiveData<String?> = actionData.map { data ->
        when {
            data.hasMultiplePaymentMethods() -> getString(ResourceIds2.multiplePaymentMethodsStatusText)
            data.hasPaymentUiData() -> getString(ResourceIds2.paymentUiDataStatusText)
            else -> null
        }
    }

    /**
     * Holds a pending dismissal request. onDismissal resets it to null after handling, so the same
     * action is not processed twice.
     */
    private val _dismissalAction = MutableLiveData<DismissalAction?>()
    val dismissalAction: LiveData<DismissalAction?>
        get() = _dismissalAction

    private val _paymentStatus = MutableLiveData<TaskStatus?>()
    val paymentStatus: LiveData<TaskStatus?>
        get() = _paymentStatus

    /**
     * Gets its sources in start(). Its value is true only when the payment method can be changed
     * and the current status has showRetry set to true.
     */
    val showRetry = MediatorLiveData<Boolean?>()

    val dismissEvent = VoidSingleLiveEvent()

    /** Close Action Event */
    val closeEvent = SingleLiveEvent<VelveRenActionData>()

    /** Open Payment Methods Action Event */
    val openPaymentMethodsEvent = SingleLiveEvent<VelveRenActionData>()

    private val _cancelRideData = MutableLiveData<VelveRenActionData?>()
    val cancelRideData: LiveData<VelveRenActionData?>
        get() = _cancelRideData

    private var job: Job? = null

    /**
     * Both observers call the same recompute, so showRetry reflects whichever of action data or
     * payment status changed last.
     */
    private val velveRenObserver = Observer<VelveRenActionData> {
        updateShowRetry()
    }

    private val taskStatusObserver = Observer<TaskStatus?> {
        updateShowRetry()
    }


    /* ------ ANALYTICS ------ */
    private fun logCancelRideButtonTapped() {
        val cancelRideTrigger = CancelRideTrigger.CREDIT_CARD_PAYMENT
        logEvent(
            CancelRideButtonTapped(
                actionData.value?.paymentLabel,
                stopId = actionData.value?.taskData?.stopId,
                trigger = cancelRideTrigger
            )
        )
    }

    /**
     * Both arguments may be null, as when start() finds no validator and there is no payment
     * request id yet.
     */
    private fun logPaymentTransactionFailed(errorMessage: String?,
                                            paymentRequestId: String?) {
        logEvent(
            PaymentTransactionFailed(
                actionData.value?.paymentLabel,
                actionData.value?.hasPaymentUiData() ?: false,
                actionData.value?.taskData?.stopId,
                validatorAnalyticsName(),
                errorMessage,
                paymentRequestId
            )
        )
    }

    private fun logPaymentTransactionSucceeded(paymentRequestId: String) {
        logEvent(
            PaymentTransactionSucceeded(
                actionData.value?.paymentLabel,
                actionData.value?.hasPaymentUiData() ?: false,
                actionData.value?.taskData?.stopId,
                validatorAnalyticsName(),
                paymentRequestId
            )
        )
    }


    private fun logCancelPaymentBannerDisplay() {
        logEvent(
            CancelPaymentOnValidatorReaderBannerDisplay(
                actionData.value?.paymentLabel,
                actionData.value?.hasPaymentUiData() ?: false,
                actionData.value?.taskData?.stopId,
                validatorAnalyticsName()
            )
        )
    }

    private fun logCancelRidePopUpConfirmed() {
        logEvent(
            CancelRidePopUpConfirmed(
                actionData.value?.paymentLabel,
                stopId = actionData.value?.taskData?.stopId
            )
        )
    }

    private fun logCancelRidePopUpDeclined() {
        logEvent(
            CancelRidePopUpDeclined(
                actionData.value?.paymentLabel,
                stopId = actionData.value?.taskData?.stopId
            )
        )
    }

    private fun logCancelRidePopUpDisplay() {
        logEvent(
            CancelRidePopUpDisplay(
                actionData.value?.paymentLabel,
                stopId = actionData.value?.taskData?.stopId
            )
        )
    }

    private fun logValidatorPaymentScreenClosed(sequel: DismissalAction) {
        logEvent(
            ValidatorPaymentScreenClosed(
                actionData.value?.paymentLabel,
                actionData.value?.hasPaymentUiData() ?: false,
                actionData.value?.taskData?.stopId,
                sequel.analyticsValue,
                validatorAnalyticsName()
            )
        )
    }

    private fun logValidatorPaymentScreenDisplay() {
        logEvent(
            ValidatorPaymentScreenDisplay(
                actionData.value?.paymentLabel,
                actionData.value?.hasPaymentUiData() == true,
                actionData.value?.taskData?.stopId,
                validatorAnalyticsName()
            )
        )
    }

    private fun logValidatorPaymentTryAgainButtonTapped() {
        logEvent(
            ValidatorPaymentTryAgainButtonTapped(
                actionData.value?.paymentLabel,
                actionData.value?.hasPaymentUiData() ?: false,
                actionData.value?.taskData?.stopId,
                validatorAnalyticsName()
            )
        )
    }

    /**
     * The Telexis branch takes the product code, amount and both addresses from the payment data
     * itself. The FareBlock branch takes the amount, pickup address and passenger count from the
     * current action data, and sends fare block ids instead of a product code.
     */
    private fun logPaymentInfoSentToValidator(externalValidatorDetails: PaymentData) {
        when (externalValidatorDetails) {

            is PaymentData.TelexisPaymentData -> {
                logEvent(
                    PaymentInfoSentToValidator(
                        actionData.value?.paymentLabel,
                        externalValidatorDetails.paymentId,
                        actionData.value?.hasPaymentUiData() == true,
                        externalValidatorDetails.telexisProductCode,
                        externalValidatorDetails.totalAmount,
                        externalValidatorDetails.pickupAddress,
                        externalValidatorDetails.dropoffAddress,
                        PaymentMethodType.TELEXIS_VALIDATOR.analyticsName,
                        null,
                        null
                    )
                )
            }

            is PaymentData.FareBlockPaymentData -> {
                logEvent(
                    PaymentInfoSentToValidator(
                        actionData.value?.paymentLabel,
                        externalValidatorDetails.paymentId,
                        actionData.value?.hasPaymentUiData() == true,
                        null,
                        actionData.value?.getSelectedPaymentMethod()?.amount,
                        actionData.value?.paymentUiData?.pickupAddress,
                        null,
                        PaymentMethodType.MASABI_VALIDATOR.analyticsName,
                        externalValidatorDetails.fareBlockIds,
                        actionData.value?.paymentUiData?.numberOfPassengers
                    )
                )
            }

        }


    }

    /**
     * Gives null when there is no action data, no selected method, or when the selected method's
     * action is not a ValidatorTypeValue. The safe cast avoids an exception in those cases.
     */
    private fun validatorAnalyticsName() =
        (actionData.value?.getSelectedPaymentMethod()?.action as? ValidatorType.ValidatorTypeValue)?.getAnalyticsName()

    /* ------ /ANALYTICS ------ */

    /**
     * This is where we make sure that we will include the details of our current task in each of our
     * ViewModels' observers.
     */
    fun start(velveRenActionData: VelveRenActionData) {
        // The action data must be set first, because the logging and startPaymentRequest below
        // read actionData.value. Calling start again re-adds the same source and observer pairs,
        // which MediatorLiveData accepts without adding a duplicate.
        _actionData.value = velveRenActionData
        showRetry.addSource(actionData, velveRenObserver)
        showRetry.addSource(paymentStatus, taskStatusObserver)

        logValidatorPaymentScreenDisplay()

        // if we expect payment
        if (externalValidatorProvider != null) {
            // Both the request and the state collection run in viewModelScope coroutines, so they
            // stop when the ViewModel is cleared.
            startPaymentRequest(externalValidatorProvider)
            observePaymentStateChanges(externalValidatorProvider)
        } else {
            // With no validator there is no state flow to map, so the failure is logged and FAILED
            // is posted directly. postValue delivers it asynchronously on the main thread.
            Timber.e("externalValidatorProvider is unknown, please check city configuration")
            logPaymentTransactionFailed("No External Validator Provider available", null)
            _paymentStatus.postValue(TaskStatus.FAILED)
        }
    }

    /** Handles Main Action */
    fun onMainActionClicked() {
        // Does nothing without action data. Masabi is checked first, so a Masabi task with several
        // methods emits openPaymentMethodsEvent at once. Any other task with several methods goes
        // through an OPEN_PAYMENT_METHODS dismissal, which onDismissal turns into the same event.
        actionData.value?.apply {
            when {
                isMasabiPaymentMethod() -> openPaymentMethodsEvent.value =
                    actionData.value
                hasMultiplePaymentMethods() -> dispatchDismissal(DismissalAction.OPEN_PAYMENT_METHODS)

                hasPaymentUiData() -> requestCancelRide()
                else -> dispatchDismissal(DismissalAction.NONE)
            }
        }
    }


    /**
     * OPEN_PAYMENT_METHODS emits the payment-methods event and NONE fires dismissEvent. Any other
     * value is only logged. In every case the pending dismissal is then cleared.
     */
    fun onDismissal(dismissalSequel: DismissalAction) {

        // let's finally open the sequel
        when (dismissalSequel) {
            DismissalAction.OPEN_PAYMENT_METHODS -> {
                openPaymentMethodsEvent.value = actionData.value
            }

            DismissalAction.NONE -> dismissEvent.postNullValue()
            else -> {
            }
        }

        logValidatorPaymentScreenClosed(dismissalSequel)

        // consume this dismissal
        _dismissalAction.value = null
    }

    fun onCancelRideDeclined() {
        logCancelRidePopUpDeclined()
        // Clearing cancelRideData withdraws the pending cancel request that requestCancelRide
        // published.
        _cancelRideData.value = null
    }

    fun onCancelRideConfirmed() {
        // The request is cleared before the NONE dismissal is set, so observers see it withdrawn
        // before they see the dismissal.
        _cancelRideData.value = null
        logCancelRidePopUpConfirmed()
        dispatchDismissal(DismissalAction.NONE)
    }

    fun onCancelRideDialogShown() {
        logCancelRidePopUpDisplay()
    }

    fun onOpenPaymentMethodsClicked() {
        // Same branching as the first two cases of onMainActionClicked, but any non-Masabi task
        // goes through the OPEN_PAYMENT_METHODS dismissal, whatever its number of methods.
        actionData.value?.apply {
            when {
                isMasabiPaymentMethod() -> openPaymentMethodsEvent.value =
                    actionData.value
                else -> dispatchDismissal(DismissalAction.OPEN_PAYMENT_METHODS)
            }
        }

    }

    /**
     * A Masabi task closes at once. With payment UI data, several methods lead to the
     * payment-methods dismissal and a single method leads to the cancel-ride request. Without
     * payment UI data, a plain dismissal is dispatched.
     */
    fun onRetryActionClicked() {
        actionData.value?.apply {
            when {
                isMasabiPaymentMethod() -> dismissEvent.postNullValue()
                hasPaymentUiData() && hasMultiplePaymentMethods() -> dispatchDismissal(DismissalAction.OPEN_PAYMENT_METHODS)
                hasPaymentUiData() && !hasMultiplePaymentMethods() -> requestCancelRide()
                else -> dispatchDismissal(DismissalAction.NONE)
            }
        }
    }

    /**
     * Payment data is rebuilt from the current action data. The state collection started in
     * start() keeps running, so no second collector is launched.
     */
    fun onTryAgainClicked() {
        logValidatorPaymentTryAgainButtonTapped()
        externalValidatorProvider?.let {
            startPaymentRequest(it)
        }
    }

    private fun requestCancelRide() {
        // Publishes the current action data for the cancel-ride prompt. Both onCancelRideDeclined
        // and onCancelRideConfirmed reset it to null.
        _cancelRideData.value = actionData.value
        logCancelRideButtonTapped()
    }

    /* ------------- */

    override fun onCleared() {
        // Stops the validator when the ViewModel goes away. The viewModelScope coroutines are
        // cancelled as part of clearing.
        externalValidatorProvider?.cancel()
        super.onCleared()
    }

    private fun observePaymentStateChanges(validatorProvider: PaymentValidator) {
        viewModelScope.launch {
            validatorProvider.state.collect { state ->
                Timber.d("External Validator :: payment state = $state")

                // Idle and Initialized both map to NO_STATUS. Initialized also starts listening
                // for that payment id's status. Succeed and Failed log the result and cancel the
                // validator, and Succeed also schedules the auto close.
                val status: TaskStatus? = when (state) {
                    is PaymentState.Idle -> {
                        TaskStatus.NO_STATUS
                    }
                    is PaymentState.Initialized -> {
                        validatorProvider.listenForPaymentStatus(state.paymentId)
                        TaskStatus.NO_STATUS

                    }
                    is PaymentState.Succeed -> {
                        logPaymentTransactionSucceeded(state.paymentId)
                        startAutoCloseOnSuccessTimerJob()
                        validatorProvider.cancel()
                        TaskStatus.SUCCESS
                    }
                    is PaymentState.Failed -> {
                        logPaymentTransactionFailed(state.error, state.paymentId)
                        validatorProvider.cancel()
                        TaskStatus.FAILED
                    }
                }

                // postValue
                if (paymentStatus.value != status)
                    _paymentStatus.postValue(status)
            }
        }
    }

    private fun startPaymentRequest(validatorProvider: PaymentValidator) {
        // When createTaskPaymentData gives null, nothing is requested or logged. The analytics
        // event is logged right after the launch, so it can be recorded before requestPayment
        // runs.
        createTaskPaymentData(
            actionData.value,
            validatorProvider
        )?.let { extValidatorDetails ->
            viewModelScope.launch {
                validatorProvider.requestPayment(extValidatorDetails)
            }
            logPaymentInfoSentToValidator(extValidatorDetails)
        }
    }

    /** Dispatches a dismissal action by setting the value on the [dismissalAction]. */
    private fun dispatchDismissal(sequel: DismissalAction) {
        // Logs the banner-display event on every dispatch, including NONE.
        _dismissalAction.value = sequel
        logCancelPaymentBannerDisplay()
    }

    private fun startAutoCloseOnSuccessTimerJob() {
        // After SUCCESS_TIME_OUT, 2 000 ms, it emits closeEvent with the current action data.
        // Clearing the ViewModel before the delay ends cancels this and no close event is sent.
        viewModelScope.launch {
            delay(SUCCESS_TIME_OUT)
            closeEvent.value = actionData.value
            cancelJob()
        }
    }


    private fun updateShowRetry() {
        // Returns true only when action data exists, the method can be changed and the status's
        // showRetry is true. Missing action data or a null status gives false.
        showRetry.value = actionData.value?.let {
            it.canChangeRiderPaymentMethod() && (paymentStatus.value?.showRetry == true)
        } ?: false
    }

    private fun cancelJob() {
        job?.cancel()
        job = null
    }

    companion object {
        /**
         * In milliseconds, as delay() takes a Long count of milliseconds.
         */
        private const val SUCCESS_TIME_OUT = 2_000L
    }

}
