/*
 * Bundles a task action, its payment option and the texts and image used when confirming that
 * payment.
 */
package payment.confirmation

import via.driver.v2.stops.PaymentOption
import via.driver.v2.stops.VelveRenActionData

data class DisplayPaymentConfirmationData(
    val taskActionData: VelveRenActionData,
    val paymentData: PaymentOption,
    val paymentConfirmationUiData: PaymentConfirmationUiData,
)
