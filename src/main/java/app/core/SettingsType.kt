/*
 * Names which of three settings screens a request refers to.
 */
package app.core

enum class SettingsType {
    PERMISSIONS_SETTINGS,
    GLOBAL_SETTINGS,
    DEV_SETTINGS
}
