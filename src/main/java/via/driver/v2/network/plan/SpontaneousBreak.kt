package via.driver.v2.network.plan

import app.model2.BreakAnalyticsStatus

/**
 * Class Encapsulating all the information about spontaneous break
 */
data class SpontaneousBreak(
    val status: BreakAnalyticsStatus?
)
