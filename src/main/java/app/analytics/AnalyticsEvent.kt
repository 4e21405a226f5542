/*
 * Base for analytics events: a name, a type and string parameters.
 */
package app.analytics

abstract class AnalyticsEvent(
    val eventName: String,
    open val eventType: AnalyticsEventType,
    open val parameters: Map<String, String>
) {
}
