/*
 * Analytics event for a cancelled dynamic-feature confirmation dialog; modules may be null.
 */
package via.driver.analytics.event

data class DynamicFeatureConfirmationDialogCancelled(val modules: String?) : BaseAnalyticsEvent()
