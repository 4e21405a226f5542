/*
 * Ways a task menu can close; Gson writes and reads each constant by its lowercase SerializedName
 * value instead of its Kotlin name.
 */
package via.driver.v2.analytics.events

import com.google.gson.annotations.SerializedName

enum class TaskMenuCloseTrigger {
    @SerializedName(value = "grey_area_tap")
    GREY_AREA_TAP,

    @SerializedName(value = "other_task_menu_opened")
    OTHER_TASK_MENU_OPENED,

    @SerializedName(value = "no_show")
    NO_SHOW
}
