/*
 * Ways to hide the future route; Gson maps them by SerializedName strings.
 */
package via.driver.analytics.event

import com.google.gson.annotations.SerializedName

enum class HideFutureRouteType {
    @SerializedName("min_sp") MIN_SP,
    @SerializedName("max_sp") MAX_SP,
    @SerializedName("time") TIME,
    @SerializedName("hide_terminal") HIDE_TERMINAL,
    /**
     * Serialized as terminal_to_terminal although the constant is HIDE_AFTER_TERMINAL.
     */
    @SerializedName("terminal_to_terminal") HIDE_AFTER_TERMINAL
}
