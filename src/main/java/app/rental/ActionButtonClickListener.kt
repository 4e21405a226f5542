package app.rental

/**
 * Wraps the callback invoked when a card's action button is clicked.
 */
class ActionButtonClickListener(private val onButtonClick: () -> Unit) {
    /**
     * Runs the stored callback on every call, with no debouncing.
     */
    fun invokeClick() {
        onButtonClick.invoke()
    }
}
