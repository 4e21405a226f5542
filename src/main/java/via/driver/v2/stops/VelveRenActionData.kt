/*
 * Holds the data for acting on a VelveRen2 task, including the chosen payment method and optional
 * payment summary. When paymentUiData is present it takes precedence over taskData for the payment
 * methods, rider name and payment label. The selection and validator checks are derived from
 * chosenPaymentMethodId matched against that list.
 */
package via.driver.v2.stops

import via.driver.general.ViaDriverApp
import via.driver.model.BaseModel
import via.driver.network.response.config.features.PaymentMethodType
import via.driver.v2.network.plan.IdentifierType

data class VelveRenActionData(
    val taskData: StopTask.VelveRen2?,
    val identifierType: IdentifierType,
    val chosenPaymentMethodId: Int? = null,
    val paymentUiData: PaymentSummary? = null
) : BaseModel() {

    /**
     * Falls back to an empty list when both sources are null, so the size and find checks below
     * never see null.
     */
    val availablePaymentMethods: List<PaymentOption>
        get() = if (paymentUiData != null) paymentUiData.availablePaymentMethods
        else (taskData?.availablePaymentMethods
            ?: listOf())

    val riderName: String?
        get() = if (paymentUiData != null) paymentUiData.riderName else taskData?.title

    /**
     * The method count is checked first, so a task with zero or one method returns false without
     * reading the config.
     */
    fun canChangeRiderPaymentMethod(): Boolean =
        hasMultiplePaymentMethods() && ViaDriverApp.getConfigStore().getConfig()
            .features.tasksList.paymentMethods.allowDriverToChangeRiderPmOnBoard

    /**
     * Returns null when no method is chosen or no available method has the chosen id.
     */
    fun getSelectedPaymentMethod(): PaymentOption? =
        availablePaymentMethods.find { it.id == chosenPaymentMethodId }

    fun hasMultiplePaymentMethods(): Boolean =
        availablePaymentMethods.size > 1

    fun hasRiderName(): Boolean =
        !riderName.isNullOrEmpty()

    val paymentLabel: String?
        get() = if (paymentUiData != null) paymentUiData.rideId else taskData?.rideId

    /**
     * True only when the selected method's action is a ValidatorTypeValue whose type equals the
     * MASABI_VALIDATOR index; a missing selection or action gives false.
     */
    fun isMasabiPaymentMethod(): Boolean {
        getSelectedPaymentMethod()?.action?.let { action ->
            if (action is ValidatorType.ValidatorTypeValue) {
                return action.type == PaymentMethodType.MASABI_VALIDATOR.index
            }
        }
        return false
    }

    fun hasPaymentUiData(): Boolean {
        return paymentUiData != null
    }
}
