/*
 * Plain, non-data analytics event that only forwards a nullable plan ID to the base event.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

class UnknownStopsType(planId: String?) : BaseAnalyticsEvent(planId = planId)
