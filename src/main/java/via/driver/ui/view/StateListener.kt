package via.driver.ui.view

/**
 * Receives the countdown snapshot when a LinearProgressButton detaches.
 */
interface StateListener {
    fun onStateChanged(state: LinearProgressButtonState)
}
