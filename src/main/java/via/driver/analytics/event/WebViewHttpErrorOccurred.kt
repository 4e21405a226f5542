/*
 * Analytics event recording an HTTP error's status code, reason, page category and URL.
 */
package via.driver.analytics.event

data class WebViewHttpErrorOccurred (
    val statusCode: Int,
    val reason: String,
    val webPageCategory: String,
    val url: String
) : BaseAnalyticsEvent()
