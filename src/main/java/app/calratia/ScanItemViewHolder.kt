/*
 * Holds one inflated ScanQrBinding row and fills its layout variables from a SnackBarRowData and
 * the shared ScanItemActions. create inflates the row without attaching it to the parent, since
 * RecyclerView attaches rows itself.
 */
package app.calratia

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ScanQrBinding
import via.driver.v2.calraTia.SnackBarRowData

class ScanItemViewHolder(
    private val binding: ScanQrBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SnackBarRowData, onClickListener: ScanItemActions) {
        binding.setModel(onClickListener)
        binding.setScanState(item)
        // The title value is the holder's current position, not a field of the item.
        binding.setTitleRes(adapterPosition)
        // Applies the bindings at once, so a recycled row does not briefly show its previous
        // values.
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): ScanItemViewHolder {
            return ScanItemViewHolder(
                ScanQrBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
