/*
 * Wraps one payment type. The field is nullable, but building the class without an argument gives
 * CASH.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class PaymentOnBoardMethod(
    val paymentMethod: PaymentMethodType? = PaymentMethodType.CASH,
) : BaseModel()
