/*
 * Day-plan refresh event tagged with ANALYTICS consent. As a data class, two events with the same
 * isAuto compare equal.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

data class DayPlanScreenRefresh(
    val isAuto: Boolean
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
