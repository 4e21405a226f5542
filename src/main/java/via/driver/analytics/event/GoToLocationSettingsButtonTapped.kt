package via.driver.analytics.event

/**
 * The driver tapped the button that opens the location settings.
 */
class GoToLocationSettingsButtonTapped : BaseAnalyticsEvent()
