/*
 * Analytics event for a started dynamic-feature install; modules may be null.
 */
package via.driver.analytics.event

data class DynamicFeatureInstallStarted(val modules: String?) : BaseAnalyticsEvent()
