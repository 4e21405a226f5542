package app.shift.ui

import via.driver.v2.shift.ShiftState2

/**
 * Data model representing UI information for error dialogs
 *
 * @property title Title of the dialog
 * @property message Message of the dialog
 * @property errorType Type of error state that triggered the dialog
 * */
data class ErrorDialogUiData(
    val title: String?,
    val message: String?,
    val errorType: ShiftState2,
    var isHandled: Boolean = false
) {

    /**
     * Only errors raised in the finished or idle state count as recoverable.
     */
    val isRecoverable: Boolean get() = errorType is ShiftState2.Finished || errorType is ShiftState2.Idle
}
