/*
 * Pusher event for a subscribe attempt on a non-null channel.
 */
package via.driver.analytics.event

data class PusherSubscribe(override val channelId: String): PusherBaseEvent()
