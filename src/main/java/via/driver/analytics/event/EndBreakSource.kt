/*
 * Lists the sources from which a break can be ended.
 */
package via.driver.analytics.event

enum class EndBreakSource {
    TASK_BUTTON,
    CONFIRMATION_DIALOG,
    BREAK_REMOVED,
    AUTO,
    BREAK_OVER_DIALOG
}
