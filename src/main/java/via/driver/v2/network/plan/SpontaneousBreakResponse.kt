/*
 * Result of SpontaneousBreakRequest, holding a break status that may be null.
 */
package via.driver.v2.network.plan

import app.model2.BreakAnalyticsStatus

data class SpontaneousBreakResponse(
    val status: BreakAnalyticsStatus?
)
