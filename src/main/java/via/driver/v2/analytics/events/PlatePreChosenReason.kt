/*
 * Lists the reasons a plate can be pre-chosen, each with the text sent to analytics.
 */
package via.driver.v2.analytics.events

enum class PlatePreChosenReason(private val reason: String) {
    LOCKED_PLATE("locked_plate"),
    ONE_AVAILABLE_PLATE("only_one_available_shift"),
    LAST_USED_PLATE_SAVED("last_used_plate_saved");

    /**
     * Returns the constructor string, not the constant name: LOCKED_PLATE gives "locked_plate".
     */
    val analyticsValue: String
        get() = reason
}
