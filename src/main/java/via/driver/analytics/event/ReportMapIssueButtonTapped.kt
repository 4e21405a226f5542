package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

/**
 * The driver tapped "report map issue" in the support menu; only the tap is recorded, under
 * analytics consent.
 */
class ReportMapIssueButtonTapped : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
