/*
 * Analytics event carrying one nullable uuid, which has no default value.
 */
package via.driver.analytics.event

data class PasswordlessPlateChooseFromListTapped(
    val uuid: String?,
) : BaseAnalyticsEvent()
