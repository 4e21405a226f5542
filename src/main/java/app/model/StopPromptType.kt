/*
 * Two-value enum separating AUTO_COMPLETE from PROMPT.
 */
package app.model

internal enum class StopPromptType {

    AUTO_COMPLETE,
    PROMPT
}
