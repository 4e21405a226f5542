/*
 * Carries earliness threshold settings: an enabled flag, earliest local wait time and analytics
 * task ids.
 */
package via.driver.v2.stops

data class ImHereEarlinessData(
    val thresholdsEnabled: Boolean,
    val earliestWaitUntilInLocalTime: Int = 0,
    val taskIdsForAnalytics: List<String> = emptyList()
)
