/*
 * Holds the display state of a spontaneous break and derives, from its status and error, which
 * message resource to show and whether a result is visible.
 */
package app.model2

import app.res.ResourceIds2

import via.driver.model.BaseModel
import via.driver.model.error.ErrorType
import via.driver.network.BaseError

data class SpontaneousBreakUiData(
    var isVisible: Boolean = false,
    val status: SpontaneousBreakStatus = SpontaneousBreakStatus.AVAILABLE,
    val isRequestPending: Boolean = false,
    val error: BaseError? = null,
) : BaseModel() {
    /**
     * Only FAILURE looks at the error type; every other status, including AVAILABLE and PENDING,
     * yields the added message.
     */
    fun getMessageResId(): Int =
        when (status) {
            SpontaneousBreakStatus.FAILURE ->
                if (error?.errorType == ErrorType.NoConnectionError) {
                    ResourceIds2.spontaneousBreakNoConnection
                } else {
                    ResourceIds2.spontaneousBreakFailed
                }

            else -> ResourceIds2.spontaneousBreakAdded
        }

    val isNoConnectionError: Boolean
        get() =
            status == SpontaneousBreakStatus.FAILURE &&
                error?.errorType == ErrorType.NoConnectionError

    /**
     * Requires both the flag and a SUCCESS or FAILURE status, so a visible PENDING state yields
     * false.
     */
    val isResultVisible: Boolean
        get() =
            isVisible &&
                (
                    status == SpontaneousBreakStatus.SUCCESS ||
                        status == SpontaneousBreakStatus.FAILURE
                )

    val isSuccess: Boolean
        get() = status == SpontaneousBreakStatus.SUCCESS
}
