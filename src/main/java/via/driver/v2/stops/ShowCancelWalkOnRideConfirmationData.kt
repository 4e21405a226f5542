/*
 * Bundles a VelveRenActionData with a PaymentOption in one immutable value.
 */
package via.driver.v2.stops

data class ShowCancelWalkOnRideConfirmationData(
        val velveRenActionData: VelveRenActionData,
        val paymentData: PaymentOption
)
