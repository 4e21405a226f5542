/*
 * Records confirmation in the licence plate check dialog; a null shift ID or plate number is
 * passed to the base as an empty string.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.network.response.config.features.DataTrackingConsentType

class VerifyLicensePlateNumberDialogConfirmTapped(shiftId: String?, plateNumber: String?) : BaseAnalyticsEvent(
    consentType = DataTrackingConsentType.ANALYTICS,
    shiftId = shiftId ?: "",
    plateNumber = plateNumber ?: ""
)
