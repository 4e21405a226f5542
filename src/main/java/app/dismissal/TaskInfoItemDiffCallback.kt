package app.dismissal

import androidx.recyclerview.widget.DiffUtil

//J-
internal class TaskInfoItemDiffCallback : DiffUtil.ItemCallback<TaskInfoItemUiData>() {
    override fun areItemsTheSame(
        oldItem: TaskInfoItemUiData,
        newItem: TaskInfoItemUiData
    ): Boolean {
        // Items match by taskId and row type, so rows of different types for one task stay distinct.
        return oldItem.taskId == newItem.taskId && oldItem::class == newItem::class
    }

    override fun areContentsTheSame(
        oldItem: TaskInfoItemUiData,
        newItem: TaskInfoItemUiData
    ): Boolean {
        // Data-class equality decides whether a matched row rebinds.
        return oldItem == newItem
    }
}
//J+
