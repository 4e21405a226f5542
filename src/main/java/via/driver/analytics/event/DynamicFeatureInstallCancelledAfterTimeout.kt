/*
 * Analytics event for an install cancelled after a timeout, with the nullable stuckAtState.
 */
package via.driver.analytics.event

data class DynamicFeatureInstallCancelledAfterTimeout(val modules: String?, val stuckAtState: String?) : BaseAnalyticsEvent()
