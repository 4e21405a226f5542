/*
 * Analytics event recording whether the app is in the foreground and which location permissions it
 * holds.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class AppStateChanged(
    val isInForeground: Boolean,
    val hasPreciseLocationPermission: Boolean,
    val hasBackgroundLocationPermission: Boolean,
) : BaseAnalyticsEvent()
