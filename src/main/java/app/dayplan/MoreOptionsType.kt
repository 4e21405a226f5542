/*
 * Lists every more-options menu entry. Each entry links an icon and a title resource to the name
 * sent to analytics and to the key that the city configuration uses to turn it on. Configuration
 * strings are turned back into entries through findByCityConfigId. The menu is sorted by index in
 * ascending order, not by declaration order, so SEARCH_STUDENT (index 1) comes first and
 * DROPOFF_ALL (index 5) comes last.
 */
package app.dayplan

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.res.DrawableIds
import app.res.StringIds

/**
 * The list of menu items available in the more options menu and their appearance index.
 * @see MoreOptionsAdapter
 */
enum class MoreOptionsType(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    val analyticsString: String,
    val cityConfigId: String,
    val index: Int
) {
    LEAVE_STATION(
        icon = DrawableIds.DIRECTIONS_WALK,
        title = StringIds.leave_station,
        analyticsString = "leave_station",
        cityConfigId = "leave_station",
        index = 3
    ),
    /**
     * The analytics name differs from the config key here ("add_student_manually" against
     * "add_a_rider"), so the two fields cannot be used in place of each other.
     */
    ADD_RIDER(
        icon = DrawableIds.ACCESSIBILITY,
        title = StringIds.add_a_rider,
        analyticsString = "add_student_manually",
        cityConfigId = "add_a_rider",
        index = 2
    ),
    DROPOFF_ALL(
        icon = DrawableIds.SWAP_VERT,
        title = StringIds.dropoff_all,
        analyticsString = "drop_off_all_students",
        cityConfigId = "dropoff_all",
        index = 5
    ),
    SEARCH_STUDENT(
        icon = DrawableIds.SEARCH,
        title = StringIds.search_a_rider,
        analyticsString = "search_a_student",
        cityConfigId = "search_a_rider",
        index = 1
    ),
    OPEN_SCANNER(
        icon = DrawableIds.ic_barcode_scan_icon,
        title = StringIds.open_scanner,
        analyticsString = "open_scanner",
        cityConfigId = "open_scanner",
        index = 4
    );

    companion object {
        /**
         * Uses exact, case-sensitive matching and returns null for an unknown id. Callers can
         * therefore drop unrecognised configuration entries with mapNotNull. If two entries ever
         * shared an id, the one declared first would win.
         */
        fun findByCityConfigId(cityConfigId: String) = entries.firstOrNull {
            it.cityConfigId == cityConfigId
        }
    }
}
