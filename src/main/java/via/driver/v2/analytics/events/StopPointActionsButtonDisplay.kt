/*
 * Analytics event recording which stop point action buttons are visible, sent with the analytics
 * consent type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

/**
 * Every visibility flag defaults to false, so callers pass only the buttons that are shown.
 */
data class StopPointActionsButtonDisplay(
    val stopId: String?,
    val openScannerButtonVisible: Boolean = false,
    val moreOptionsButtonVisible: Boolean = false,
    val leaveStationButtonVisible: Boolean = false,
    val riderCounterButtonVisible: Boolean = false,
    val addRiderButtonVisible: Boolean = false
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
