/*
 * Lists why a details screen closed; Gson writes each constant as its annotated lowercase string.
 */
package via.driver.v2.analytics.events

import com.google.gson.annotations.SerializedName

enum class DetailsScreenCloseTrigger {
    @SerializedName("close_button")
    CLOSE_BUTTON,

    @SerializedName("stop_completed")
    STOP_COMPLETED,

    @SerializedName("other")
    OTHER
}
