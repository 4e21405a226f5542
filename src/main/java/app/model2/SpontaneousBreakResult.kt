/*
 * Pairs a spontaneous break status with an optional error, null by default.
 */
package app.model2

import via.driver.model.BaseModel
import via.driver.network.BaseError

internal data class SpontaneousBreakResult(
    val status: SpontaneousBreakStatus,
    val error: BaseError? = null,
) : BaseModel()
