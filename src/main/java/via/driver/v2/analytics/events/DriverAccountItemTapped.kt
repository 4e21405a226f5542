/*
 * Records a tap on an item of the driver account screen; the account name may be null, and the
 * event is tagged with the ANALYTICS consent type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class DriverAccountItemTapped(
    val accountName: String?,
    val itemName: String
): BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
