/*
 * Row model for one early-leave reason; checked defaults to false and equality covers all four
 * fields.
 */
package app.earlyleave

data class EarlyLeaveReasonData(
    val reasonId: String,
    val reasonTitle: String,
    val eligibleForEarlyLeave: Boolean,
    val checked: Boolean = false,
) {
    override fun toString(): String {
        return "EarlyLeaveStationReasonUiData(id=$reasonId, title=$reasonTitle, isEligibleForEarlyLeave=$eligibleForEarlyLeave, isChecked=$checked)"
    }
}
