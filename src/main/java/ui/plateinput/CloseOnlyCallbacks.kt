/*
 * Adds no members and only passes the close listener up to CloseButtonHandler.
 */
package ui.plateinput

open class CloseOnlyCallbacks(onCloseBtnClickedListener: () -> Unit) : CloseButtonHandler(onCloseBtnClickedListener)
