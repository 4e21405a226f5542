package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * @property screenName the name of the screen that attempts deserialization of a json object
 * @property parsedString the json string that is being converted to a json object
 */
data class ParsingFailure(val screenName: String, val parsedString: String): BaseAnalyticsEvent()
