/*
 * Display values for the account screen, plus a drawable id that depends on the online flag.
 */
package account

import app.res.DrawableIds

data class AccountUiData(
    val isOnline: Boolean,
    val title: String?,
    val statusTextRes: Int,
    val lineName: String?,
    val shouldShowLineName: Boolean,
    val plate: String?,
    val vanId: String?
) {
    /**
     * Chosen from isOnline alone; statusTextRes has no part in it.
     */
    val statusText: Int
        get() = if (isOnline) {
            DrawableIds.status_online
        } else {
            DrawableIds.status_offline
        }
}
