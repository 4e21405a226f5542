/*
 * Contract for recording an event by its name alone.
 */
package app.analytics

interface EventTracker {
    fun track(eventName: String)
}
