/*
 * Enum of three screen values: LOGIN, SETTINGS and LAUNCH.
 */
package via.driver.analytics.event

enum class SwitchServiceEventScreen {
    LOGIN, SETTINGS, LAUNCH
}
