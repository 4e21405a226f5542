package via.driver.v2.analytics.events

enum class LinePreChosenReason(private val reason: String) {
    //user had a previous line set up and it is still active
    HAS_SAVED_AND_VALID_LINE("has_saved_and_valid_line"),

    //line was force selected because there was only one option
    HAS_ONLY_ONE_LINE("only_one_available_shift");

    /**
     * The string sent to analytics, not the enum name; renaming constants keeps it.
     */
    val analyticsValue: String
        get() = reason
}
