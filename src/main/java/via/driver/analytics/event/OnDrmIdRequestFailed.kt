/*
 * Reports a failed DrmId request, with an optional uuid and the default consent type.
 */
package via.driver.analytics.event

data class OnDrmIdRequestFailed(
    val uuid: String?,
) : BaseAnalyticsEvent()
