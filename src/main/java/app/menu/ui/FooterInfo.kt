package app.menu.ui

/**
 * What the menu's footer shows: the current year and the company name; the footer links are
 * shown when the footer feature is on.
 */
data class FooterInfo(
    val year: String,
    val companyName: String,
    val hasFooterFeature: Boolean
)
