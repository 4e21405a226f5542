/*
 * Lists exactly two screen identifiers, DAY_PLAN and MAP.
 */
package app.menu.ui

enum class MenuScreen {
    DAY_PLAN,
    MAP
}
