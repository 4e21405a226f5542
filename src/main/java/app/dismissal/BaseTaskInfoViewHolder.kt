package app.dismissal

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base view holder class for task information items.
 * @param itemView The view to be used as the item view for this ViewHolder.
 */
abstract class BaseTaskInfoViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView)
