/*
 * Describes one payment method a walk-on rider may use; WalkOnPaymentData reads its flags to pick
 * each option's validator.
 */
package via.driver.v2.model

import via.driver.model.BaseModel

data class WalkOnPaymentMethod(
    val paymentMethodType: Int,
    val paymentMethodName: String,
    val payOnBoard: Boolean = false,
    val shouldPresentOnBoard: Boolean = false,
    val externalValidatorType: Int?,
): BaseModel()
