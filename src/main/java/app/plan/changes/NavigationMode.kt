/*
 * Lists four navigation modes, from stopless to online and offline.
 */
package app.plan.changes

enum class NavigationMode {
    STOPLESS, REGULAR_STOPS_AND_NAVIGATION, ONLINE, OFFLINE
}
