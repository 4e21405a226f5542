package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * The driver flipped the scanning camera (front/back). Carries no fields of its own; consent and plate use the BaseAnalyticsEvent defaults.
 */
class FlipCameraButtonTapped : BaseAnalyticsEvent()
