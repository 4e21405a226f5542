/*
 * Analytics event for a requested dynamic-feature install; modules may be null.
 */
package via.driver.analytics.event

data class DynamicFeatureInstallRequested(val modules: String?) : BaseAnalyticsEvent()
