package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 *
 * Logged when the parsing of JSON objects fails.
 *
 * @property errorMessage the string error message
 */
data class OnJsonParsingFailed(val errorMessage: String?): BaseAnalyticsEvent()
