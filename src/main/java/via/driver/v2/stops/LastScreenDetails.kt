/*
 * Records which stop panels were open and the selected stop point id, if any.
 */
package via.driver.v2.stops

import via.driver.model.BaseModel

data class LastScreenDetails(
    val isStopPointDetailsOpen: Boolean,
    val isUpcomingStopsOpen: Boolean,
    val stopPointId: String?,
) : BaseModel()
