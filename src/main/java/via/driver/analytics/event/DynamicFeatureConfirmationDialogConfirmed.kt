/*
 * Analytics event for a confirmed dynamic-feature confirmation dialog; modules may be null.
 */
package via.driver.analytics.event

data class DynamicFeatureConfirmationDialogConfirmed(val modules: String?) : BaseAnalyticsEvent()
