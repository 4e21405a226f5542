package via.driver.analytics.event

/**
 * Display Camera Permission Dialog to the driver
 */
data class CameraPermissionDialogDisplay(
    val uuid: String?,
) : BaseAnalyticsEvent()
