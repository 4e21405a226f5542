/*
 * Analytics-consent event for showing the cancel-payment banner on a validator reader; every field
 * except isWalkOn is nullable.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

data class CancelPaymentOnValidatorReaderBannerDisplay(
    val rideId: String?,
    val isWalkOn: Boolean,
    val stopId: String?,
    val validatorType: String?,
) : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
