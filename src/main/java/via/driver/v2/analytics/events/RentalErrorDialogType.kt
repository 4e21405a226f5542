/*
 * Lists the two forms a rental error dialog takes, in lowercase.
 */
package via.driver.v2.analytics.events

enum class RentalErrorDialogType {
    popup, bottom_sheet
}
