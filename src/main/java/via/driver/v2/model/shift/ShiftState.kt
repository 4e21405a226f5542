package via.driver.v2.model.shift

/**
 * Server names differ: ONGOING maps to STARTED and BEFORE maps to NOT_STARTED.
 */
enum class ShiftState {
    NOT_STARTED,
    STARTED,
    ENDED;

    companion object {
        // Maps the server's shift state name; unrecognised or missing values give null.
        fun fromServerShiftState(serverShiftState: String?): ShiftState? =
            when (serverShiftState) {
                "ONGOING" -> STARTED
                "ENDED" -> ENDED
                "BEFORE" -> NOT_STARTED
                else -> null
            }
    }
}
