/*
 * Forwards close and undo clicks for a row position to the callbacks given at construction;
 * ScanItemViewHolder binds it into each row.
 */
package app.calratia

import via.driver.v2.calraTia.SnackBarRowData

class ScanItemActions(
    private val onCloseItemClickListener: (Int) -> Unit,
    private val onUndoActionClickListener: (Int, SnackBarRowData) -> Unit
) {
    fun closeItem(position: Int) {
        onCloseItemClickListener(position)
    }

    fun undoItem(position: Int, taskData: SnackBarRowData) {
        onUndoActionClickListener(position, taskData)
    }

}
