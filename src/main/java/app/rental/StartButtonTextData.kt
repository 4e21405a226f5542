/*
 * Pairs a start button's text value with its stringAnalyticsName.
 */
package app.rental

data class StartButtonTextData(
    val stringAnalyticsName: String,
    val value: String,
)
