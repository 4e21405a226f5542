/*
 * Pairs each account list entry with its lowercase string identifier.
 */
package via.driver.v2.analytics.events

enum class AccountListItem(val item: String) {
    DeleteAccount("delete_account"),
    DataTracking("data_tracking")
}
