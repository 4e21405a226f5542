/*
 * Analytics event for a retried dynamic-feature install; modules may be null.
 */
package via.driver.analytics.event

data class DynamicFeatureInstallRetry(val modules: String?) : BaseAnalyticsEvent()
