/*
 * Pusher event for leaving a channel, carrying the reason.
 */
package via.driver.analytics.event

import com.google.gson.annotations.SerializedName

data class PusherUnSubscribe(override val channelId: String, val reason: Reason): PusherBaseEvent() {

    /**
     * With Gson, reasons are written as shift_end or reconnection.
     */
    enum class Reason{
        @SerializedName("shift_end")
        SHIFT_END,
        @SerializedName("reconnection")
        RECONNECTION
    }
}
