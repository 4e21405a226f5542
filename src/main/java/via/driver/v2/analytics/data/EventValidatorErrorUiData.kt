/*
 * Holds one error string for a single row of the error list.
 */
package via.driver.v2.analytics.data

import via.driver.model.BaseModel

data class EventValidatorErrorUiData(
    val error: String
) : BaseModel()
