/*
 * Keeps a close listener and runs it each time close() is called.
 */
package ui.plateinput

open class CloseButtonHandler(private val onCloseBtnClickedListener: () -> Unit) {

    fun close() {
        onCloseBtnClickedListener()
    }

}
