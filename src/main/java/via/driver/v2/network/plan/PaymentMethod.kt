/*
 * Serializable payment method with a required integer id; every other field is nullable.
 */
package via.driver.v2.network.plan

import java.io.Serializable

data class PaymentMethod(
    val id: Int,
    val amountToPay: Double?,
    val displayName: String?,
    val riderShouldPresentPaymentMethod: Boolean?,
    val payOnBoard: Boolean?,
    val type: String?,
    val externalValidatorType: Int?
) : Serializable
