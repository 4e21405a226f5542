package via.driver.analytics.event

/**
 * The day plan cleared the stored van state; reason tells why.
 */
data class DayPlanModeClearingVanInfo(val reason: String) : BaseAnalyticsEvent()
