/*
 * Names the five actions or states a plate dialog can pass along.
 */
package app.shift.ui

enum class PlateDialogAction {
    SHOW,
    CLOSE,
    CONFIRM,
    INCORRECT_PLATE,
    HANDLED
}
