package app.shift.ui

import via.driver.v2.shift.StartShiftErrorType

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
    val errorType: StartShiftErrorType,
    var isHandled: Boolean = false
) {

    /**
     * Only plate and line errors count as recoverable: the valid part of the request is kept for
     * the retry.
     */
    val isRecoverable: Boolean get() = errorType is StartShiftErrorType.Plate || errorType is StartShiftErrorType.Line
}
