/*
 * Field-less event for the back button on the expanded current shift, tagged with ANALYTICS
 * consent.
 */
package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

class DayPlanCurrentShiftExpandBackButtonTapped : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
