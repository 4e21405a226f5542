/*
 * Holder of nullable minSp, maxSp and time; unlike its neighbours, not an analytics event.
 */
package via.driver.analytics.event

class HideFutureRouteParameters(
    val minSp: Int?,
    val maxSp: Int?,
    val time: Int?,
)
