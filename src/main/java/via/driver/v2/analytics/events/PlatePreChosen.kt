/*
 * Records a plate chosen before the driver picks one, with a reason string.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * A null plate number is passed on as an empty string; reason takes any String, not only
 * PlatePreChosenReason values.
 */
class PlatePreChosen(plateNumber: String?, val reason: String) : BaseAnalyticsEvent(
    plateNumber = plateNumber ?: ""
)
