package via.driver.analytics.event

import via.driver.network.response.config.features.DataTrackingConsentType

/**
 * Carries no fields; tagged with analytics consent like the other day plan events.
 */
class DayPlanScreenDisplay : BaseAnalyticsEvent(consentType = DataTrackingConsentType.ANALYTICS)
