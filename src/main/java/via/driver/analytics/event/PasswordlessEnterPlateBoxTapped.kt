/*
 * Analytics event whose only field, a nullable uuid, defaults to null.
 */
package via.driver.analytics.event

data class PasswordlessEnterPlateBoxTapped(
    val uuid: String? = null,
) : BaseAnalyticsEvent()
