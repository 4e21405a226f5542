/*
 * Holds unsuccessful dropoff reason settings.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * Both Booleans have no default and must be passed, while reasonsItems defaults to an empty list.
 */
data class UnsuccessfulDropoffReasons(
    val showNoteFromBusinessOnUnsuccessfulDo: Boolean,
    val reasonsItems: List<ReasonItem> = emptyList(),
    val enabled: Boolean
) : BaseModel()
