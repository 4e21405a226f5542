/*
 * Five named settings entries. ordinal() and values() follow the declaration order.
 */
package ui.plateinput

enum class SettingsItem {
    AdminSettings,
    LanguageSelection,
    SwitchService,
    Copyright,
    DeveloperMode
}
