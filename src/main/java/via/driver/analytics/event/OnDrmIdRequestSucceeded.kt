/*
 * Reports a received drmId together with an optional uuid, under the default consent type.
 */
package via.driver.analytics.event

data class OnDrmIdRequestSucceeded(
    val uuid: String?,
    val drmId: String
) : BaseAnalyticsEvent()
