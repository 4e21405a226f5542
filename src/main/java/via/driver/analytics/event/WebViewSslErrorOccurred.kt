/*
 * Analytics event recording an SSL error's reason, page category and URL, without a status code.
 */
package via.driver.analytics.event

data class WebViewSslErrorOccurred (
    val reason: String,
    val webPageCategory: String,
    val url: String
) : BaseAnalyticsEvent()
