/*
 * Serializable payment summary with an optional total cost, currency, selected method and offered
 * methods.
 */
package via.driver.v2.network.plan

import java.io.Serializable

data class Payment(val totalRideCost: Double?,
                   val currency: String?,
                   val currentPaymentMethod: PaymentMethod?,
                   val availablePaymentMethods: List<PaymentMethod>?) : Serializable
