package via.driver.analytics.event

/**
 * Display the dialog and the reason that prevents the driver from progressing
 */
data class CityConfigErrorDialogDisplayed (
    val dialogType: String
) : BaseAnalyticsEvent()
