/*
 * Pusher event reporting a channel's connection state change. Unlike the subscribe events,
 * channelId here may be null.
 */
package via.driver.analytics.event

import com.google.gson.annotations.SerializedName

data class PusherConnectionStateChanged(override val channelId: String?, val status: PusherConnectionState) : PusherBaseEvent() {

    /**
     * With Gson, each state is written as its lowercase SerializedName string.
     */
    enum class PusherConnectionState{
        @SerializedName("connecting")
        CONNECTING,
        @SerializedName("connected")
        CONNECTED,
        @SerializedName("disconnecting")
        DISCONNECTING,
        @SerializedName("disconnected")
        DISCONNECTED,
        @SerializedName("reconnecting")
        RECONNECTING
    }
}
