/*
 * Analytics event for a displayed dynamic-feature confirmation dialog; modules may be null.
 */
package via.driver.analytics.event

data class DynamicFeatureConfirmationDialogDisplayed(val modules: String?) : BaseAnalyticsEvent()
