package via.driver.analytics.event

/**
 * Base of the push-channel events: each one names the channel it is about.
 */
abstract class PusherBaseEvent : BaseAnalyticsEvent() {
    abstract val channelId: String?
}
