package app.menu.ui

/**
 * The links under the menu: the header's change-plate action and the footer's rate, terms of use
 * and privacy policy links.
 */
enum class LinkType {
    CHANGE_PLATE,
    RATE,
    TERMS_OF_USE,
    PRIVACY_POLICY
}
