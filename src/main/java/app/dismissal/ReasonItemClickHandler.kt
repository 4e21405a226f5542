package app.dismissal

import adapters.ReasonWrapper

/**
 * Told which reason row was tapped, with its position in the list.
 */
fun interface ReasonItemClickHandler {
    fun onReasonClick(reason: ReasonWrapper, position: Int)
}
