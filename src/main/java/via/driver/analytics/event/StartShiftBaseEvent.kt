package via.driver.analytics.event

/**
 * Base of the start-shift events: each one reports the version of the start-shift flow it ran.
 */
abstract class StartShiftBaseEvent : BaseAnalyticsEvent() {
    abstract val startShiftVersion: String
}
