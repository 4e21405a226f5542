/*
 * Analytics event carrying one nullable uuid, which has no default value.
 */
package via.driver.analytics.event

data class PasswordlessPlateTapItMyselfTapped(
    val uuid: String?,
) : BaseAnalyticsEvent()
