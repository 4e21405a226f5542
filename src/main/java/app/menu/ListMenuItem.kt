/*
 * Models one row of the menu list as an observable data-binding item. isActive is computed on each
 * read from isHidden and the private isSelectable flag rather than stored. equals and hashCode
 * extend MenuItem's type-only comparison with the row's own state, so two rows are equal only when
 * their type and every listed field match.
 */
package app.menu

import androidx.databinding.Bindable

/**
 * Subclass of the MenuItem shown in the menu list; its type decides which action is
 * dispatched when the user clicks it.
 */
class ListMenuItem : MenuItem() {

    /**
     * True only when the row is not hidden and is selectable; it has no backing field, so it
     * changes only through those two flags.
     */
    @get:Bindable
    val isActive: Boolean
        get() = !isHidden && isSelectable

    private val isSelectable: Boolean = false

    @Bindable
    val isChecked: Boolean = false

    @Bindable
    val isHidden: Boolean = false

    @Bindable
    val isExpanded: Boolean = false

    @Bindable
    val position = 0

    @Bindable
    val label: String? = null

    @Bindable
    val hint: String = ""

    @Bindable
    val badgeCount: Int? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match keeps equals symmetric with the check in MenuItem.
        if (javaClass != other?.javaClass) return false
        // Delegates the type comparison to MenuItem, so rows of different MenuItemType are never
        // equal even when every field below matches.
        if (!super.equals(other)) return false
        other as ListMenuItem
        if (badgeCount != other.badgeCount) return false
        if (isSelectable != other.isSelectable) return false
        if (isChecked != other.isChecked) return false
        if (isHidden != other.isHidden) return false
        // isActive follows from isHidden and isSelectable, which are both compared above, so this
        // check cannot change the outcome.
        if (isActive != other.isActive) return false
        if (isExpanded != other.isExpanded) return false
        if (position != other.position) return false
        if (label != other.label) return false
        if (hint != other.hint) return false
        return true
    }

    override fun hashCode(): Int {
        // isSelectable is left out of the hash, which still keeps the contract, because any two
        // equal rows also share that flag and so hash the same.
        var result = super.hashCode()
        // A null badgeCount hashes the same as a badge of 0, so those two rows share a hash even
        // though equals tells them apart.
        result = 31 * result + (badgeCount ?: 0)
        result = 31 * result + isChecked.hashCode()
        result = 31 * result + isHidden.hashCode()
        result = 31 * result + isActive.hashCode()
        result = 31 * result + isExpanded.hashCode()
        result = 31 * result + position
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + hint.hashCode()
        return result
    }
}
