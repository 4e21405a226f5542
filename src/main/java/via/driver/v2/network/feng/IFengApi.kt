/*
 * Declares four shift and plate calls; each takes a request body and passes its typed response to
 * a ViaCallback rather than returning it.
 */
package via.driver.v2.network.feng

import via.driver.network.BaseRequestBodyV2
import via.driver.network.ViaCallback

interface IFengApi {

    fun getPlates(
        body: GetPlatesRequestBody,
        callback: ViaCallback<GetPlatesResponse>
    )

    fun startShift(
        body: StartShiftRequestBody,
        callback: ViaCallback<FengResponse>
    )

    /**
     * Ending a shift sends only the base request body, with no shift-specific fields.
     */
    fun endShift(
        body: BaseRequestBodyV2,
        callback: ViaCallback<FengResponse>
    )

    fun getAvailableShifts(
        body: AvailableShiftRequestBody,
        callback: ViaCallback<AvailableShiftResponse>
    )
}
