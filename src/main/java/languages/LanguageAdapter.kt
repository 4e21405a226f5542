/*
 * Binds a fixed list of language rows to single-choice rows. Each row shows the language's own
 * name, and its check mark comes from the row's isSelected flag, so the adapter keeps no selection
 * of its own.
 */
package languages

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows each language by its own name, with the current one checked; a tap goes to the listener.
 */
class LanguageAdapter(
    private val items: List<BottomSheetState>,
    private val listener: ItemSelectionListener
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    class LanguageViewHolder(val textView: CheckedTextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
        return LanguageViewHolder(view)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val item = items[position]
        holder.textView.text = item.displayName
        holder.textView.isChecked = item.isSelected
        // The click hands over the bound item itself, and the adapter changes no check mark; the
        // marks follow isSelected only.
        holder.textView.setOnClickListener { listener.onItemSelected(item) }
    }

    override fun getItemCount(): Int = items.size
}
