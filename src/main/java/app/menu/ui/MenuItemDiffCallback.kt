package app.menu.ui

import androidx.recyclerview.widget.DiffUtil
import via.driver.menu.v3.MenuItem2

class MenuItemDiffCallback : DiffUtil.ItemCallback<MenuItem2>() {
        override fun areItemsTheSame(
            oldItem: MenuItem2,
            newItem: MenuItem2
        ): Boolean {
            // Identity is typeName alone, so items sharing a type name count as one row.
            return oldItem.typeName == newItem.typeName
        }

        override fun areContentsTheSame(
            oldItem: MenuItem2,
            newItem: MenuItem2
        ): Boolean {
            // Any difference MenuItem2 equality reports makes the row rebind.
            return oldItem == newItem
        }
}
