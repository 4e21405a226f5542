/*
 * Analytics event holding five nullable Boolean flags, one for each named external app.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class InstalledExternalApps(
    val uberDriver: Boolean?,
    val gettDriver: Boolean?,
    val lyft: Boolean?,
    val gridwise: Boolean?,
    val waze: Boolean?,
) : BaseAnalyticsEvent()
