/*
 * Declares the car-rental endpoints as a Retrofit interface. Two GETs look up a rental from
 * tenant, city and driver query parameters, and one of them also uses the license plate. The POSTs
 * send a JSON body for rental lifecycle, vehicle lock, unlock and ignition, virtual key, client
 * device and inspection steps. Each method only builds a Retrofit Call, and nothing is sent until
 * that Call is executed or enqueued. The path constants are shared with getApiName, which turns a
 * path into a snake-case name.
 */
package via.driver.v2.network.rental

import app.common.StringHelper
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CarRentalApi {
    companion object {
        /**
         * These paths have no leading slash, so Retrofit resolves them relative to the base URL
         * and keeps the base URL's own path.
         */
        const val START_RENTAL = "driver/supply/planning/rentals/StartRental"
        const val END_RENTAL = "driver/supply/planning/rentals/EndRental"
        const val GET_RENTAL_BY_VAN_ID = "driver/supply/planning/rentals/GetRentalByVanId"
        const val GET_RENTAL = "driver/supply/planning/rentals/GetRental"
        const val LOCK_VEHICLE = "driver/supply/planning/rentals/LockVehicle"
        const val UNLOCK_VEHICLE = "driver/supply/planning/rentals/UnlockVehicle"
        const val ENABLE_IGNITION = "driver/supply/planning/rentals/EnableIgnition"
        const val CREATE_RENTAL = "driver/supply/planning/rentals/CreateRental"
        const val CREATE_VIRTUAL_KEY = "driver/supply/planning/rentals/CreateVirtualKey"
        const val CREATE_CLIENT_DEVICE = "driver/supply/planning/rentals/CreateClientDevice"
        const val INSPECTION_URLS = "driver/supply/planning/rentals/GetInspectionUrls"
        const val COMPLETE_INSPECTION = "driver/supply/planning/rentals/CompleteInspection"
        /**
         * The last segment of this path is SetWebviewStatus, so getApiName works from that
         * segment, not from the constant's name.
         */
        const val SET_INSPECTION_STATUS = "driver/supply/planning/rentals/SetWebviewStatus"

        const val LICENSE_PLATE = "license_plate"
        const val DRIVER_ID = "driver_id"
        const val TENANT_ID = "tenant_id"
        const val CITY_ID = "city_id"


        /**
         * If path has no '/', lastIndexOf returns -1, the start index becomes 0 and the whole
         * string is used. A path that ends in '/' yields an empty segment.
         */
        fun getApiName(path: String): String {
            // last path segment, e.g. "CompleteInspection" -> "complete_inspection"
            val apiPath = path.substring(path.lastIndexOf('/') + 1)
            return StringHelper.toSnakeCase(apiPath)
        }
    }

    /**
     * Query values are appended in parameter order, for example
     * GetRental?tenant_id=t&city_id=c&driver_id=d.
     */
    @GET(GET_RENTAL)
    fun getRental(
        @Query(TENANT_ID) tenantId: String,
        @Query(CITY_ID) cityId: String,
        @Query(DRIVER_ID) driverId: String
    ): Call<GetRentalResponse>

    @GET(GET_RENTAL_BY_VAN_ID)
    fun getRentalByVanId(
        @Query(TENANT_ID) tenantId: String,
        @Query(CITY_ID) cityId: String,
        @Query(DRIVER_ID) driverId: String,
        @Query(LICENSE_PLATE) licensePlate: String
    ): Call<GetRentalResponse>

    @POST(START_RENTAL)
    fun startRental(@Body body: StartRentalRequestBody): Call<RentalResponse>

    @POST(END_RENTAL)
    fun endRental(@Body body: EndRentalRequestBody): Call<RentalResponse>

    @POST(ENABLE_IGNITION)
    fun enableIgnition(@Body body: EnableIgnitionRequestBody): Call<RentalResponse>

    @POST(LOCK_VEHICLE)
    fun lockVehicle(@Body body: LockVehicleRequestBody): Call<RentalResponse>

    @POST(UNLOCK_VEHICLE)
    fun unlockVehicle(@Body body: UnlockVehicleRequestBody): Call<RentalResponse>

    @POST(CREATE_RENTAL)
    fun createRental(@Body body: CreateRentalRequestBody): Call<RentalResponse>

    @POST(CREATE_VIRTUAL_KEY)
    fun createVirtualKey(@Body body: CreateVirtualKeyRequestBody): Call<CreateVirtualKeyResponse>

    @POST(CREATE_CLIENT_DEVICE)
    fun createClientDevice(@Body body: CreateClientDeviceRequestBody): Call<CreateClientDeviceResponse>

    /**
     * Both inspection calls take the bare RentalBaseRequestBody, with no extra fields.
     */
    @POST(INSPECTION_URLS)
    fun getInspectionUrls(@Body body: RentalBaseRequestBody): Call<InspectionUrlsResponse>

    @POST(COMPLETE_INSPECTION)
    fun completeInspection(@Body body: RentalBaseRequestBody): Call<RentalResponse>

    @POST(SET_INSPECTION_STATUS)
    fun setInspectionFlowStatus(@Body body: InspectionFlowStatusRequestBody): Call<RentalResponse>

}
