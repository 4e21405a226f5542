/*
 * Event for tapping the end-break task button; it declares no fields of its own and passes every
 * argument by name to BreakAnalyticsBase with ANALYTICS consent.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

/**
 * Parameters are not properties here, and breakDuration precedes startTs, so positional callers
 * must follow this order.
 */
class EndBreakTaskButtonTap(
    stopId: String?,
    taskId: String?,
    appointedTs: Double?,
    breakDuration: Double?,
    startTs: Double?,
    breakTags: List<String>?
) : BreakAnalyticsBase(
    stopId = stopId,
    taskId = taskId,
    appointedTs = appointedTs,
    startTs = startTs,
    breakDuration = breakDuration,
    breakTags = breakTags,
    consentType = DataTrackingConsentType.ANALYTICS)
