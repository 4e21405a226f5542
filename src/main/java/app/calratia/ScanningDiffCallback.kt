/*
 * Tells DiffUtil how to match SnackBarRowData rows between the old and new lists.
 */
package app.calratia

import androidx.recyclerview.widget.DiffUtil
import via.driver.v2.calraTia.SnackBarRowData

class ScanningDiffCallback : DiffUtil.ItemCallback<SnackBarRowData>() {
    override fun areItemsTheSame(oldItem: SnackBarRowData, newItem: SnackBarRowData): Boolean {
        // Rows are identified by validUntil alone, so a row whose validUntil changes is treated as
        // removed and re-added.
        return oldItem.validUntil == newItem.validUntil
    }

    override fun areContentsTheSame(oldItem: SnackBarRowData, newItem: SnackBarRowData): Boolean {
        return oldItem == newItem
    }
}
