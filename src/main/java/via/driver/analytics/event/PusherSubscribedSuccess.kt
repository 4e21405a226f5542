/*
 * Pusher event for a successful subscription to the given channel.
 */
package via.driver.analytics.event

data class PusherSubscribedSuccess(override val channelId: String): PusherBaseEvent()
