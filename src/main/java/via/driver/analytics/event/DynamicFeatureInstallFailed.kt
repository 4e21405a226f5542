/*
 * Analytics event for a failed dynamic-feature install; modules may be null.
 */
package via.driver.analytics.event

data class DynamicFeatureInstallFailed(val modules: String?) : BaseAnalyticsEvent()
