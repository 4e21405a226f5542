/*
 * Lists how a prompt is shown: popup, confirmation, or none.
 */
package app.plan.changes

enum class PromptType {
    POPUP, CONFIRMATION, NONE
}
