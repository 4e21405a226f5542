/*
 * Tells DiffUtil how to compare menu rows: rows match by typeName and rebind when MenuItem
 * equality differs.
 */
package app.menu.ui

import androidx.recyclerview.widget.DiffUtil
import via.driver.menu.v3.MenuItem

class MenuItemDiffCallback : DiffUtil.ItemCallback<MenuItem>() {
        override fun areItemsTheSame(
            oldItem: MenuItem,
            newItem: MenuItem
        ): Boolean {
            // Same typeName means same row, so a changed typeName shows as a removal plus an
            // insertion rather than an update.
            return oldItem.typeName == newItem.typeName
        }

        override fun areContentsTheSame(
            oldItem: MenuItem,
            newItem: MenuItem
        ): Boolean {
            // Any difference MenuItem equality reports makes the row rebind.
            return oldItem == newItem
        }
}
