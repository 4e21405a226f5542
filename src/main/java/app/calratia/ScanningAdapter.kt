/*
 * A RecyclerView list adapter for SnackBarRowData rows. ScanningDiffCallback decides which rows
 * changed when a new list is submitted, and every row receives the same ScanItemActions for
 * clicks.
 */
package app.calratia

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import via.driver.v2.calraTia.SnackBarRowData

class ScanningAdapter(private val onClickListener: ScanItemActions) :
    ListAdapter<SnackBarRowData, ScanItemViewHolder>(ScanningDiffCallback()) {

    override fun onBindViewHolder(holder: ScanItemViewHolder, position: Int) {
        holder.bind(getItem(position), onClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScanItemViewHolder {
        return ScanItemViewHolder.create(parent)
    }
}
