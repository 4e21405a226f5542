/*
 * Banner button kinds; the constants are lowercase, so their name strings are lowercase too.
 */
package via.driver.analytics.event

enum class HeadingToStopBannerButtonType {
    confirm, cancel
}
