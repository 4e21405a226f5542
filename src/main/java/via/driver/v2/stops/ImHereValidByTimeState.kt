/*
 * Time-based validity result, invalid by default, with optional analytics task ids and earliest
 * local wait time.
 */
package via.driver.v2.stops

data class ImHereValidByTimeState(
    val isValid: Boolean = false,
    val taskIdsForAnalytics: List<String>? = null,
    val earliestWaitUntilInLocalTime: Int? = null,
)
