/*
 * Gson writes these constants as "automatic" and "task_menu" instead of their enum names.
 */
package via.driver.v2.analytics.events

import com.google.gson.annotations.SerializedName

enum class InfoScreenDisplayTrigger {
  @SerializedName("automatic") AUTOMATIC,
  @SerializedName("task_menu") TASK_MENU,
}
