/*
 * Holds the entered code text and whether its timer runs.
 */
package via.driver.ui.fragment.auth

data class CodeInputUiData(
    var text: String = "",
    var isTimerRunning: Boolean = true
)
