package via.driver.analytics.event

/**
 * Sent when the van is first suspected to be off route; OffRouteSuspectedEnd closes the episode.
 */
class OffRouteSuspectedStart : BaseAnalyticsEvent()
