/*
 * Wraps a callback so that a view holder can hand a checked row to it unchanged.
 */
package app.model

class ItemCheckedDispatcher(private val onItemCheckedListener: (HeadingToStopUiData) -> Unit) {

    fun onItemChecked(item: HeadingToStopUiData) = onItemCheckedListener(item)
}
