/*
 * Task outcomes; Gson serializes each constant under its lowercase SerializedName value.
 */
package via.driver.v2.analytics.events

import com.google.gson.annotations.SerializedName

enum class TaskStatus {
    @SerializedName(value = "completed")
    COMPLETED,

    @SerializedName(value = "no_show")
    NO_SHOW;
}
