/*
 * Lists what caused a details screen to show; Gson serializes each constant as its annotated
 * string.
 */
package via.driver.v2.analytics.events

import com.google.gson.annotations.SerializedName

enum class DetailsScreenDisplayTrigger {
    @SerializedName("show_tasks")
    SHOW_TASKS,

    @SerializedName("automatic")
    AUTOMATIC,

    @SerializedName("upcoming")
    UPCOMING
}
