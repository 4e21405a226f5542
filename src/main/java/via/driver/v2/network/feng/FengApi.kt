/*
 * Declares the shift-execution endpoints. Each one posts its body and returns a Call typed to its
 * own response, and FengService wraps that Call in a request object.
 */
package via.driver.v2.network.feng

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import via.driver.network.BaseRequestBodyV2

interface FengApi {

    @POST(AVAILABLE_SHIFT)
    fun getAvailableShifts(@Body body: AvailableShiftRequestBody): Call<AvailableShiftResponse>

    @POST(END_SHIFT)
    fun endShift(@Body body: BaseRequestBodyV2): Call<FengResponse>

    @POST(START_SHIFT)
    fun startShift(@Body body: StartShiftRequestBody): Call<FengResponse>

    @POST(GET_PLATES)
    fun getPlates(@Body body: GetPlatesRequestBody): Call<GetPlatesResponse>

    companion object {
        private const val DRIVER = "d"
        private const val FENG = "/fleet"
        private const val SHIFTS = "/shift-execution"

        // The paths are built by string concatenation, so FENG_SHIFTS is "d/fleet/shift-execution"
        // and AVAILABLE_SHIFT is "d/fleet/shift-execution/getAvailableShifts". With no leading
        // slash, Retrofit resolves each path against the client's base URL.
        private const val FENG_SHIFTS = "$DRIVER$FENG$SHIFTS"
        const val AVAILABLE_SHIFT = "$FENG_SHIFTS/getAvailableShifts"
        const val END_SHIFT = "$FENG_SHIFTS/endShift"
        const val START_SHIFT = "$FENG_SHIFTS/startShift"
        const val GET_PLATES = "$FENG_SHIFTS/getPlates"
    }
}
