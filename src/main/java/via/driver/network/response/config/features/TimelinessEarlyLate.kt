/*
 * Holds early and late timeliness settings; every field has a default, so a no-argument instance
 * has the feature disabled.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class TimelinessEarlyLate(
    val enabled: Boolean = false,

    val lateThresholdInMinutes: Int = 5,

    val extremelyLateThresholdInMinutes: Int = 10,

    val earlyThresholdInMinutes: Int = 5,

    val numberOfStopsToShowIndication: Int = 100,

    val showNotificationForFutureStops: Boolean = false,

    val numberOfFutureStopsToTriggerNotification: Int = 1
) : BaseModel()
