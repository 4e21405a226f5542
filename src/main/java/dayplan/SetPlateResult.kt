/*
 * Outcome of a plate update: success flag, plate number, optional error.
 */
package dayplan

import via.driver.network.BaseError

data class SetPlateResult(
    val isSuccessful: Boolean,
    val plateNumber: String?,
    val error: BaseError?
)
