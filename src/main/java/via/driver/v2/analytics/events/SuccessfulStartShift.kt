/*
 * Analytics event for a started shift; a null plate number or line name becomes an empty string,
 * while planId may stay null.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

class SuccessfulStartShift(
    plateNumber: String?,
    lineName: String?,
    planId: String?
) : BaseAnalyticsEvent(
    plateNumber = plateNumber ?: "",
    lineName = lineName ?: "",
    planId = planId,
)
