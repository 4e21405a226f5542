/*
 * Records waiting for a plan after a shift starts; a null plate number or line name becomes an
 * empty string.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

class WaitingForPlanAfterStartShift(
    plateNumber: String?,
    lineName: String?
) : BaseAnalyticsEvent(
    plateNumber = plateNumber ?: "",
    lineName = lineName ?: ""
)
