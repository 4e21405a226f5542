package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType
import via.driver.v2.analytics.data.InShiftAnalyticsData

/**
 * Analytics event carrying a [traceId].
 *
 * The [traceId] defaults to [InShiftAnalyticsData.rentalTraceId] (the current rental trace),
 * but callers can pass a different one.
 */
open class RentalBaseAnalyticsEvent(
    val traceId: String? = InShiftAnalyticsData.rentalTraceId,
    consentType: DataTrackingConsentType = DataTrackingConsentType.ESSENTIAL
) : BaseAnalyticsEvent(consentType = consentType)
