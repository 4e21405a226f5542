package via.driver.analytics.event

/**
 * An in-app update could not be completed; reason is the analytics text of an
 * [InAppUpdateFailedReason].
 */
data class InAppUpdateFailed(
    val reason: String
) : BaseAnalyticsEvent()
