package via.driver.v2.network.telexis

/**
 * Used to handle the different Telexis statuses
 */
enum class TelexisStatus(val index: Int, analyticsValue: String) {
    /**
     * analyticsValue is a constructor parameter only, so index is the sole readable value.
     */
    UNDEFINED(0, "UNDEFINED"),
    SUCCESS(1, "SUCCESS"),
    FAILURE(2, "FAILURE")
}
