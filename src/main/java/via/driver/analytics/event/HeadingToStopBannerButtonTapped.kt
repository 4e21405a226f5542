/*
 * Event for a heading-to-stop banner button tap, with stop score and the button.
 */
package via.driver.analytics.event

data class HeadingToStopBannerButtonTapped(val stopId: String, val stopScore: Int, val buttonName: HeadingToStopBannerButtonType, val isAuto: Boolean) :
    BaseAnalyticsEvent()
