/*
 * Base observable class for menu entries. Its optional type identifies the entry and, through the
 * enum's mapping, picks the action that a click dispatches. Equality uses the exact runtime class
 * plus type alone. Subclasses build on that by calling super.equals and super.hashCode before
 * comparing their own fields.
 */
package app.menu

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import app.menu.MenuViewModel.MenuAction

abstract class MenuItem : BaseObservable() {

    @Bindable
    open val type: MenuItemType? = null

    enum class MenuItemType {
        HEADER,
        END_SHIFT,
        LINE,
        START_BREAK,
        CANCEL_RIDE,
        DRD,
        DRR,
        EARNINGS,
        HISTORY,
        SUPPORT,
        CONTACT_US,
        SETTINGS,
        APP_INBOX,
        ACCOUNT,
        RIDE_PREFERENCES,
        QUICK_PAY,
        CUSTOM_MENU_ITEM_ONE,
        CUSTOM_MENU_ITEM_TWO,
        ADD_A_RIDE,
        LOGOUT,
        DROP_OFF_ALL,
        TYPE_STUDENT_ID,
        RENTAL,
        VIACAL,
        SHIFT_PLAN,
        INCIDENT_REPORT,
        ADD_RIDER,
        EVENT_VALIDATION_ERROR,
        FOOTER;

        /**
         * Maps each type to the MenuAction of the same name. HEADER and FOOTER give null, so
         * clicking them dispatches nothing in MenuViewModel.onMenuItemClick. The when has no else
         * branch, so adding a constant without mapping it fails to compile.
         */
        val menuItemAction: MenuAction?
            get() = when (this) {
                DRD -> MenuAction.DRD
                DRR -> MenuAction.DRR
                EARNINGS -> MenuAction.EARNINGS
                HISTORY -> MenuAction.HISTORY
                SUPPORT -> MenuAction.SUPPORT
                CONTACT_US -> MenuAction.CONTACT_US
                SETTINGS -> MenuAction.SETTINGS
                APP_INBOX -> MenuAction.APP_INBOX
                ACCOUNT -> MenuAction.ACCOUNT
                RIDE_PREFERENCES -> MenuAction.RIDE_PREFERENCES
                QUICK_PAY -> MenuAction.QUICK_PAY
                CUSTOM_MENU_ITEM_ONE -> MenuAction.CUSTOM_MENU_ITEM_ONE
                CUSTOM_MENU_ITEM_TWO -> MenuAction.CUSTOM_MENU_ITEM_TWO
                ADD_A_RIDE -> MenuAction.ADD_A_RIDE
                END_SHIFT -> MenuAction.END_SHIFT
                LINE -> MenuAction.LINE
                START_BREAK -> MenuAction.START_BREAK
                CANCEL_RIDE -> MenuAction.CANCEL_RIDE
                LOGOUT -> MenuAction.LOGOUT
                DROP_OFF_ALL -> MenuAction.DROP_OFF_ALL
                TYPE_STUDENT_ID -> MenuAction.TYPE_STUDENT_ID
                RENTAL -> MenuAction.RENTAL
                VIACAL -> MenuAction.VIACAL
                SHIFT_PLAN -> MenuAction.SHIFT_PLAN
                INCIDENT_REPORT -> MenuAction.INCIDENT_REPORT
                ADD_RIDER -> MenuAction.ADD_RIDER
                EVENT_VALIDATION_ERROR -> MenuAction.EVENT_VALIDATION_ERROR
                HEADER, FOOTER -> null
            }
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // The exact class check means an ActionMenuItem and a ListMenuItem with the same type are
        // still unequal.
        if (o == null || javaClass != o.javaClass) return false
        val menuItem = o as MenuItem?
        return type == menuItem!!.type
    }

    override fun hashCode(): Int {
        // A null type resolves to Kotlin's nullable hashCode extension, which returns 0 rather
        // than throwing.
        return type.hashCode()
    }
}
