/*
 * Break fields shared by the break start and end events; the consent type defaults to ESSENTIAL
 * unless a subclass passes another one to the base event.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

abstract class BreakAnalyticsBase (
    val stopId: String?,
    val taskId: String?,
    val appointedTs: Double?,
    val startTs: Double?,
    val breakDuration: Double?,
    val breakTags: List<String>?,
    consentType: DataTrackingConsentType = DataTrackingConsentType.ESSENTIAL,
): BaseAnalyticsEvent(consentType = consentType)
