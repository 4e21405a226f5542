/*
 * Records the last task's pickup flag and action timestamp, and reports whether that action lies
 * within a window read from a feature flag once, at construction.
 */
package via.driver.v2.stops

import app.cityconfig.FeatureFlags
import java.util.concurrent.TimeUnit

data class LastTaskInfo(
    val isPickup: Boolean,
    val actionTs: Long,
) {
    private val timeoutMillis: Long =
        TimeUnit.SECONDS.toMillis(FeatureFlags.getUnexpectedRiderAutofillPeriod().toLong())

    val isWithinTimeout: Boolean
        get() = System.currentTimeMillis() - actionTs < timeoutMillis
}
