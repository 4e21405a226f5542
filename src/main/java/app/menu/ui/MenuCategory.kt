package app.menu.ui

/**
 * The sections of the side menu. The list is sorted by ordinal, so the order here is the order
 * of the sections on screen, with the footer last.
 */
enum class MenuCategory {
    UPDATE,
    ACTION,
    ACCOUNT,
    OTHER,
    LOGOUT,
    DEBUG,
    DAY_PLAN,
    FOOTER
}
