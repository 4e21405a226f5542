package app.calratia

import via.driver.v2.stops.ScannedTaskData

/**
 * Forwards row clicks to the owner's callbacks, passing the row position along.
 */
class ScanItemActions(
    private val onCloseItemClickListener: (Int) -> Unit,
    private val onUndoActionClickListener: (Int, ScannedTaskData) -> Unit
) {
    fun closeItem(position: Int) {
        onCloseItemClickListener(position)
    }

    fun undoItem(position: Int, taskData: ScannedTaskData) {
        onUndoActionClickListener(position, taskData)
    }

}
