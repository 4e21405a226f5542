/*
 * Immutable state of one payment-method row; Serializable, and all seven fields take part in
 * equality.
 */
package app.dismissal

import java.io.Serializable

data class AvailablePaymentMethodUiData(
    val id: Int,
    val name: String,
    val amountDisplay: String?,
    val isChosen: Boolean,
    val hasExternalValidatorType: Boolean,
    val price: Double?,
    val needToBeVerified: Boolean) : Serializable
