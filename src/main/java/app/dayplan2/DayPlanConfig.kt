/*
 * Immutable set of day plan settings: refresh, throttle and dialog timings in seconds, plus
 * feature switches. DayPlanConfigProvider fills it from the app config store.
 */
package app.dayplan2

import javax.inject.Inject

import via.driver.model.BaseModel

data class DayPlanConfig @Inject constructor(val dayPlanAutoRefreshSec: Int,
                                             val dayPlanRefreshThrottleSec: Int,
                                             val viaCalEnabled: Boolean,
                                             val moveBetweenTripsDialogTimerSec: Int,
                                             val enabled: Boolean,
                                             val isRentalEnabled: Boolean,
                                             val isSpontaneousShiftEnabled: Boolean) : BaseModel()
