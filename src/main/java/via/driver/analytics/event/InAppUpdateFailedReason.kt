/*
 * Maps each in-app update failure reason to a string resource, and analyticsValue turns that
 * resource into the text sent to analytics.
 */
package via.driver.analytics.event

import via.driver.R
import via.driver.general.app

enum class InAppUpdateFailedReason(private val analyticsStringRes: Int) {
   UNAVAILABLE(R.string.analytics_msg_update_unavailable),
   USER_CANCELED(R.string.analytics_msg_update_user_canceled),
   UNKNOWN_DURING_UPDATE(R.string.analytics_msg_update_during_update),
   UPDATE_INFO_TASK_FAILED(R.string.analytics_msg_update_info_task_failed);

   /**
    * The getter calls app.getString on every read and caches nothing, so each access looks the
    * resource up again.
    */
   val analyticsValue: String get() = app.getString(analyticsStringRes)
}
