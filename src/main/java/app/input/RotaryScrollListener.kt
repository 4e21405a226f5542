/*
 * Callback contract with two boolean-returning hooks, each taking a RotaryScrollEvent.
 */
package app.input

import ui.ViewEventListener

interface RotaryScrollListener : ViewEventListener {
    fun onRotaryScroll(event: RotaryScrollEvent): Boolean

    fun onRotaryScrollPreview(event: RotaryScrollEvent): Boolean

}
