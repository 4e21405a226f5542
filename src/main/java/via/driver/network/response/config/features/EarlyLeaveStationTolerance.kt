/*
 * Early-leave tolerance levels; needReason is true only for DEPENDING_ON_REASON and
 * REGARDLESS_OF_REASON.
 */
package via.driver.network.response.config.features

enum class EarlyLeaveStationTolerance {
    WITHOUT_REASON,
    NOT_ALLOWED,
    DEPENDING_ON_REASON,
    REGARDLESS_OF_REASON;

    val needReason: Boolean
        get() = this == DEPENDING_ON_REASON || this == REGARDLESS_OF_REASON
}
