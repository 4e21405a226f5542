package ridercount

/** The count of one rider type as the server last took it. */
data class SubmittedRiderCount(
    override val type: BreakType,
    override val number: Int
) : RiderCount
