/*
 * Holds the on-board payment settings. By default the driver-change flag is false and no on-board
 * methods are listed.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class PaymentMethods(
    val allowDriverToChangeRiderPmOnBoard: Boolean = false,
    val paymentOnBoardMethods: List<PaymentOnBoardMethod> = listOf(),
) : BaseModel()
