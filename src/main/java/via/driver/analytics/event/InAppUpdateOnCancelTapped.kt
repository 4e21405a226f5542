package via.driver.analytics.event

/**
 * The driver cancelled the update dialog while no update info was pending; carries no fields of
 * its own.
 */
class InAppUpdateOnCancelTapped : BaseAnalyticsEvent()
