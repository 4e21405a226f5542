/*
 * A single-method callback, usable as a lambda, that LinearProgressButton calls with its countdown
 * snapshot when detached.
 */
package via.driver.ui.view

fun interface StateListener {
    fun onStateChanged(state: LinearProgressButtonState)
}
