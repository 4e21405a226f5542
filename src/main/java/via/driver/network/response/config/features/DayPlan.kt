/*
 * Day-plan feature settings; defaults keep it disabled and its menu item hidden, with 300 s
 * refresh, 60 s throttle and a 3 s dialog timer.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class DayPlan(
    val enabled: Boolean = false,
    val dayPlanMenuItemVisible: Boolean = false,
    val dayPlanAutoRefreshSec: Int = 300,
    val dayPlanRefreshThrottleSec: Int = 60,
    val moveBetweenTripsDialogTimerSec: Int = 3
) : BaseModel()
