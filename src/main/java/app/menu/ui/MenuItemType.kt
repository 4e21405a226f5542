package app.menu.ui

/**
 * The entries of the side menu (v1 and v2 menus). The older app.menu.MenuItem.MenuItemType has
 * header, footer, contact and start-break rows that this menu does not have, and lacks the day plan,
 * app update, manifest, promo tracking and request-a-break rows.
 *
 * Items of one menu category are shown in the order of these constants (MenuBaseViewModel sorts by
 * ordinal), which follows the older enum's order for the entries they share.
 */
enum class MenuItemType {
    APP_UPDATE,
    DAY_PLAN,
    END_SHIFT,
    LINE,
    REQUEST_A_BREAK,
    END_BREAK,
    CANCEL_RIDE,
    DRD,
    DRR,
    EARNINGS,
    HISTORY,
    SUPPORT,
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
    TODAY_MANIFEST,
    TOMORROW_MANIFEST,
    PROMO_TRACKING,
    INCIDENT_REPORT,
    ADD_RIDER,
    EVENT_VALIDATION_ERROR,
    MOCK_SERVER_SETTINGS
}
