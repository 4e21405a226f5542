package options

/**
 * Receives the row the driver taps in an option list.
 */
fun interface OptionPresenter {
    fun onOptionSelected(option: OptionModel)
}
