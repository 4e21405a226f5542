/*
 * Receives EventBasedWebView's page bridge calls and finished page loads on the main thread.
 */
package via.driver.model.eventbasedwebviews

interface EventBasedWebViewCallbackListener {
    fun onAskTokenAsync()
    fun onHide()
    fun onClose()
    fun onPageLoaded()
}
