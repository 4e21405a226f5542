package via.driver.analytics.event

/**
 * Completed all tasks snackbar displayed
 */
data class CompletedAllTasksSnackbarDisplay(
    val stopIds: String,
    val taskIds: String,
) : BaseAnalyticsEvent()
