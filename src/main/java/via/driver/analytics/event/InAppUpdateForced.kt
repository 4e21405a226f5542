package via.driver.analytics.event

/**
 * The forced-update dialog was shown; carries no fields of its own.
 */
class InAppUpdateForced : BaseAnalyticsEvent()
