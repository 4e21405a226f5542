/*
 * Wraps the list of event errors returned by the server; the list may be null.
 */
package via.driver.v2.analytics.data

import via.driver.network.ViaBaseResponse

data class EventsErrorsResponse(
    val events: List<EventsErrorsData>?
) : ViaBaseResponse()
