package app.calratia

import androidx.recyclerview.widget.h_2
import via.driver.v2.calraTia.ScannedTaskData

class ScanningDiffCallback : h_2.f_2<ScannedTaskData>() {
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
