/*
 * Analytics event for a finished dynamic-feature install; modules may be null.
 */
package via.driver.analytics.event

data class DynamicFeatureInstalled(val modules: String?) : BaseAnalyticsEvent()
