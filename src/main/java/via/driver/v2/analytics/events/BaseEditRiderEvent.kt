package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

/*
Base class for rider editing events, carrying the stop and task they refer to.
*/
abstract class BaseEditRiderEvent(
    val stopId: String?,
    val taskId: String?,
    consentType: DataTrackingConsentType = DataTrackingConsentType.ESSENTIAL
) : BaseAnalyticsEvent(consentType = consentType)
