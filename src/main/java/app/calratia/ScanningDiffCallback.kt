package app.calratia

import androidx.recyclerview.widget.DiffUtil
import via.driver.v2.stops.ScannedTaskData

class ScanningDiffCallback : DiffUtil.ItemCallback<ScannedTaskData>() {
    /**
     * Rows are matched by validUntil alone, so entries with equal validUntil count as the same
     * row.
     */
    override fun areItemsTheSame(oldItem: ScannedTaskData, newItem: ScannedTaskData): Boolean {
        return oldItem.validUntil == newItem.validUntil
    }

    override fun areContentsTheSame(oldItem: ScannedTaskData, newItem: ScannedTaskData): Boolean {
        return oldItem == newItem
    }
}
