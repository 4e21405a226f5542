/*
 * Thin subclass that passes the event name, type and string parameters straight to AnalyticsEvent
 * and adds no behavior.
 */
package via.driver.analytics.event.analyticsmodule

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventType

class DriverBaseEvent(
    eventName: String,
    eventType: AnalyticsEventType,
    parameters: Map<String, String>
) : AnalyticsEvent(eventName, eventType, parameters)
