package app.model2

/**
 * A confirmed request moves to PENDING, then to SUCCESS or FAILURE.
 */
internal enum class SpontaneousBreakStatus {
    AVAILABLE,
    PENDING,
    SUCCESS,
    FAILURE
}
