/*
 * Plate-set success event with a nullable uuid that keeps the base class's default consent.
 */
package via.driver.analytics.event

data class SuccessfulSetPlate(val uuid: String?) : BaseAnalyticsEvent()
