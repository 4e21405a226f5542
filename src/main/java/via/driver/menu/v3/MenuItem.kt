/*
 * Defines the three kinds of menu row: a footer that carries FooterInfo, a configurable list
 * entry, and a header for one MenuCategory. Every kind reports a category and a typeName string.
 * Footers use a fixed category, headers use the one they are given, and list entries derive theirs
 * from their MenuItemType. Footers and headers compare equal by their single field, while list
 * entries compare by all constructor properties.
 */
package via.driver.menu.v3

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.menu.ui.FooterInfo
import app.menu.ui.MenuCategory
import app.menu.ui.MenuItemType

sealed class MenuItem {

    abstract val category: MenuCategory
    abstract val typeName: String

    class FooterItem(val footerUiData: FooterInfo) : MenuItem() {
        override val category: MenuCategory
            get() = MenuCategory.FOOTER
        /**
         * Yields the simple class name "FooterItem", so every footer shares the same typeName.
         */
        override val typeName: String
            get() = this::class.java.simpleName

        /**
         * Equality and hashCode depend only on footerUiData, so two footers with equal FooterInfo
         * are treated as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FooterItem) return false

            if (footerUiData != other.footerUiData) return false

            return true
        }

        override fun hashCode(): Int {
            return footerUiData.hashCode()
        }

        override fun toString(): String {
            return "FooterItem(footerUiData=$footerUiData)"
        }
    }

    /**
     * As a data class, its equals, hashCode and copy cover every constructor property, including
     * the mutable text.
     */
    data class ListMenuItem(
        val type: MenuItemType,
        var text: String,
        val count: Int = 0,
        @DrawableRes val defaultIcon: Int,
        val iconUrl: String? = null,
        val isPending: Boolean = false,
        @ColorInt val backgroundTint: Int? = null,
        @StringRes val analyticsRes: Int,
        val hasBackgroundColor: Boolean = false,
        @ColorInt val itemBackgroundTint: Int? = null
    ) : MenuItem() {

        /**
         * The when has no else branch, so it must cover every MenuItemType. A new type fails to
         * compile until it is placed in a category here.
         */
        override val category: MenuCategory
            get() = when (type) {
                MenuItemType.APP_UPDATE -> MenuCategory.UPDATE
                MenuItemType.TYPE_STUDENT_ID,
                MenuItemType.DROP_OFF_ALL,
                MenuItemType.ADD_A_RIDE,
                MenuItemType.END_SHIFT,
                MenuItemType.LINE,
                MenuItemType.REQUEST_A_BREAK,
                MenuItemType.END_BREAK,
                MenuItemType.ADD_RIDER,
                MenuItemType.INCIDENT_REPORT,
                MenuItemType.CANCEL_RIDE -> MenuCategory.ACTION

                MenuItemType.VIACAL,
                MenuItemType.RENTAL,
                MenuItemType.SHIFT_PLAN,
                MenuItemType.CUSTOM_MENU_ITEM_TWO,
                MenuItemType.CUSTOM_MENU_ITEM_ONE,
                MenuItemType.QUICK_PAY,
                MenuItemType.RIDE_PREFERENCES,
                MenuItemType.ACCOUNT,
                MenuItemType.APP_INBOX,
                MenuItemType.DRD,
                MenuItemType.DRR,
                MenuItemType.EARNINGS,
                MenuItemType.TODAY_MANIFEST,
                MenuItemType.TOMORROW_MANIFEST,
                MenuItemType.PROMO_TRACKING,
                MenuItemType.HISTORY -> MenuCategory.ACCOUNT

                MenuItemType.SUPPORT,
                MenuItemType.SETTINGS -> MenuCategory.OTHER

                MenuItemType.LOGOUT -> MenuCategory.LOGOUT
                MenuItemType.EVENT_VALIDATION_ERROR,
                MenuItemType.MOCK_SERVER_SETTINGS -> MenuCategory.DEBUG
                MenuItemType.DAY_PLAN -> MenuCategory.DAY_PLAN
            }

        override val typeName: String
            get() = type.name

        /**
         * Gives the count as a string only when it is positive. For example, a count of 3 yields
         * "3", while 0 or any negative count yields null.
         */
        val countText: String?
            get() {
                return if (count > 0) count.toString() else null
            }

        /**
         * This is true exactly when count is above zero, because a positive number's string is
         * never empty.
         */
        val hasCountText: Boolean
            get() {
                return !countText.isNullOrEmpty()
            }
    }

    /**
     * The category comes from the caller. Equality and hashCode use only that category, so two
     * headers for the same category are equal.
     */
    class SectionHeaderItem(override val category: MenuCategory) : MenuItem() {
        /**
         * Joins the class name and the category name. For example, ACTION gives
         * "SectionHeaderItem_ACTION", so each category's header has a distinct typeName.
         */
        override val typeName: String
            get() = this::class.java.simpleName + "_" + category.name

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SectionHeaderItem) return false

            return category == other.category
        }

        override fun hashCode(): Int {
            return category.hashCode()
        }

        override fun toString(): String {
            return "SectionHeaderItem(category=$category)"
        }
    }
}
