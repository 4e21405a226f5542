package app.navigation.ui

import via.driver.analytics.event.AutoImHereReason

/**
 * Only shouldPerform is required; the other fields default to null or false.
 */
data class AutoImHereData(
    val stopId: String? = null,
    val shouldPerform: Boolean,
    val analyticsDistance: Float? = null,
    val isPreventedByEarliness: Boolean = false,
    val reason: AutoImHereReason? = null
)
