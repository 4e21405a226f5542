/*
 * Wraps the callback-based CarRentalService and the photo upload service in suspend functions, and
 * keeps the last fetched rental and the inspection upload URLs as shared state. getRental looks up
 * the rental and publishes the outcome on rentalResultFlow. When the rental is valid, it also
 * starts a polling timer that runs every 10 seconds. The timer decides whether the short loop may
 * run from the stored rental, the Bluetooth state and shortLoopStatusFlow, and it reports start
 * and end events to analytics. Most vehicle commands turn a failure into null or an Error result
 * instead of throwing.
 */
package via.driver.v2.carrental

import android.net.Uri
import app.extensions.toRentalState
import app.rental.ActionResult
import app.rental.InspectionFlow
import app.rental.InspectionUrlsMapper
import app.rental.saveResizedPhotoToCache
import app.rental.PreSignedUrls
import app.bluetooth.BluetoothState
import app.bluetooth.BluetoothStateMonitor
import app.common.AnalyticsTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import java.io.File
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp
import via.driver.model.error.ErrorType
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.network.via.ViaError
import via.driver.v2.analytics.events.RentalsShortLoopTimerEnd
import via.driver.v2.analytics.events.RentalsStartShortLoopRequest
import via.driver.v2.analytics.events.RentalsStartShortLoopResponse
import via.driver.v2.analytics.events.TimerEndReason
import via.driver.v2.network.rental.CarRentalService
import via.driver.v2.network.rental.CreateClientDeviceRequestBody
import via.driver.v2.network.rental.CreateClientDeviceResponse
import via.driver.v2.network.rental.CreateRentalRequestBody
import via.driver.v2.network.rental.CreateVirtualKeyRequestBody
import via.driver.v2.network.rental.CreateVirtualKeyResponse
import via.driver.v2.network.rental.EnableIgnitionRequestBody
import via.driver.v2.network.rental.EndRentalRequestBody
import via.driver.v2.network.rental.GetRentalResponse
import via.driver.v2.network.rental.InspectionFlowStatusRequestBody
import via.driver.v2.network.rental.InspectionUrlsResponse
import via.driver.v2.network.rental.LockVehicleRequestBody
import via.driver.v2.network.rental.RentalBaseRequestBody
import via.driver.v2.network.rental.RentalResponse
import via.driver.v2.network.rental.RentalStatus
import via.driver.v2.network.rental.StartRentalRequestBody
import via.driver.v2.network.rental.UnlockVehicleRequestBody
import via.driver.v2.network.rental.UploadPhotoService
import mapper.RentalDataMapper

class CarRentalRepository @Inject constructor(
    private val carRentalService: CarRentalService,
    private val inspectionUrlMapper: InspectionUrlsMapper,
    private val s3UploadService: UploadPhotoService,
    private val rentalDataMapper: RentalDataMapper,
) {

    /**
     * Holds the last successful rental lookup and is written only by the two fetch methods. The
     * short-loop checks and the analytics events read it, so they see whatever was fetched most
     * recently, including a rental that getRental declined to publish.
     */
    private var rental: GetRentalResponse? = null

    init {
        Timber.d("lifecycle: init - rentalRepository: ${this.hashCode()}")
    }

    /**
     * Written by updateTimerEndReason on every readiness check and read when the timer-end event
     * is sent. If no condition matched, it keeps the value from an earlier check.
     */
    private var timerEndReason: TimerEndReason? = null

    /**
     * Field-injected, so it must be set before the timer's first check, which reads its state
     * value.
     */
    @Inject
    lateinit var bluetoothManager: BluetoothStateMonitor


    /**
     * Kept so that cancelShortLoopTimer can stop the polling loop, which runs in its own scope and
     * is not tied to any lifecycle.
     */
    private var shortLoopJob: Job? = null

    /**
     * Filled by getInspectionUrls and looked up by uploadPhoto. Until a getInspectionUrls call has
     * succeeded, every upload resolves to Failure.
     */
    private var inspectionUrls: PreSignedUrls? = null

    /**
     * This flow has no replay and no buffer. A value emitted while nothing is collecting is
     * dropped, and emit waits for the active collectors.
     */
    private val rentalResultMutable = MutableSharedFlow<RentalResult>()
    var rentalResultFlow = rentalResultMutable.asSharedFlow()
        private set

    private val rentalStartMutable = MutableSharedFlow<RentalResult>()
    var rentalStartFlow = rentalStartMutable.asSharedFlow()
        private set

    /**
     * The status starts as Connected. Because it is a StateFlow, setting a value equal to the
     * current one notifies no collector.
     */
    private val shortLoopStatusMutable = MutableStateFlow<ConnectionState>(ConnectionState.Connected)
    var shortLoopStatusFlow = shortLoopStatusMutable.asStateFlow()
        private set

    private var shortLoopState: ShortLoopState = ShortLoopState.NOT_ACTIVE

    /**
     * STARTED means the loop is launched but has not yet had a ready tick, and ACTIVE means the
     * start-request event has been sent. NOT_ACTIVE is the only state in which
     * startShortLoopTimerIfNeeded launches a new loop.
     */
    enum class ShortLoopState {
        STARTED,
        ACTIVE,
        NOT_ACTIVE
    }

    private fun sendShortLoopTimerEnd() {
        AnalyticsTracker.getInstance().dispatchEvent(
            RentalsShortLoopTimerEnd(
                rentalState = rental?.let {
                    // rentalState is null when there is no rental or it has no status.
                    it.rentalStatus?.let { status -> status.toRentalState(it.isWebviewReady) }?.analyticsName
                },
                timerEndReason = timerEndReason
            )
        )
    }

    private fun sendShortLoopStartRequest() {
        AnalyticsTracker.getInstance().dispatchEvent(
            RentalsStartShortLoopRequest(
                rentalState = rental?.let {
                    it.rentalStatus?.let { status -> status.toRentalState(it.isWebviewReady) }?.analyticsName
                }
            )
        )
    }

    /**
     * Returns true only when all four conditions hold: the rental has short loop enabled, the
     * rental status is active, the status is not NotReady, and Bluetooth is on. With no rental or
     * no status, activity falls back to RentalStatus.NOT_EXISTS.isActive. Each call also refreshes
     * timerEndReason.
     */
    private fun isShortLoopReady(): Boolean {
        val isShortLoopDisabled = shortLoopStatusMutable.value == ConnectionState.NotReady
        val isAvailableToStart = rental?.rentalStatus?.isActive ?: RentalStatus.NOT_EXISTS.isActive
        val isBluetoothOn = bluetoothManager.state.value == BluetoothState.BLUETOOTH_ON

        updateTimerEndReason(
            isShortLoopDisabled,
            isAvailableToStart,
            isBluetoothOn
        )

        return rental?.isShortloopEnabled == true && isAvailableToStart && !isShortLoopDisabled && isBluetoothOn
    }

    /**
     * The checks run in order, and each later match overwrites an earlier one. That gives the
     * priority SHORT_LOOP_DISABLED, then RENTAL_CLOSED, then BLUETOOTH_OFF, then
     * DEVICE_IS_CONNECTED. For example, Bluetooth off plus an inactive rental yields
     * RENTAL_CLOSED. The first parameter receives the NotReady flag from isShortLoopReady.
     */
    private fun updateTimerEndReason(
        isShortLoopConnected: Boolean,
        isRentalAvailable: Boolean,
        isBluetoothOn: Boolean
    ) {
        if (isShortLoopConnected) {
            timerEndReason = TimerEndReason.DEVICE_IS_CONNECTED
        }
        if (!isBluetoothOn) {
            timerEndReason = TimerEndReason.BLUETOOTH_OFF
        }
        if (!isRentalAvailable) {
            timerEndReason = TimerEndReason.RENTAL_CLOSED
        }
        if (rental?.isShortloopEnabled != true) {
            timerEndReason = TimerEndReason.SHORT_LOOP_DISABLED
        }
    }

    /**
     * Queries the latest rental using the tenant, city and driver ids from configuration. A
     * success stores the raw response in rental before mapping it. Each callback resumes the
     * continuation exactly once.
     */
    private suspend fun fetchLatestRental(): RentalResult {
        return suspendCoroutine { continuation ->
            carRentalService.getLatestRental(ViaDriverApp.getConfigStore().config.base.tenantId, ViaDriverApp.getConfigStore().config.cityId, AppContext.getConfigAdapter().driverId, object : ViaCallback<GetRentalResponse> {
                override fun onSuccess(response: GetRentalResponse) {
                    rental = response
                    continuation.resume(RentalResult.Success(rentalDataMapper.mapRentalData(response)))
                }

                override fun onError(error: BaseError) {
                    continuation.resume(RentalResult.Error(error))
                }
            })
        }
    }

    /**
     * This is the lookup used when the rollout flag is on.
     */
    private suspend fun fetchRentalByVanId(licensePlate: String): RentalResult {
        return suspendCoroutine { continuation ->
            if (licensePlate.isNotEmpty()) {
                carRentalService.getRentalByVanId(ViaDriverApp.getConfigStore().config.base.tenantId, ViaDriverApp.getConfigStore().config.cityId, AppContext.getConfigAdapter().driverId, licensePlate, object : ViaCallback<GetRentalResponse> {
                    override fun onSuccess(response: GetRentalResponse) {
                        rental = response
                        continuation.resume(RentalResult.Success(rentalDataMapper.mapRentalData(response)))
                    }

                    override fun onError(error: BaseError) {
                        continuation.resume(RentalResult.Error(error))
                    }
                })
            } else {
                // An empty plate fails at once without a network call, and the stored rental is
                // left unchanged.
                continuation.resume(RentalResult.Error(ViaError(ErrorType.IllegalRequestParameters, "couldn't call rental by van id, van id is empty")))
            }
        }
    }

    /**
     * Chooses between the plate-based lookup and the latest-rental lookup in getRental.
     */
    private fun isNativeFlowEnabled() = ViaDriverApp.getConfigStore().config.rolloutFlags.rentalNewFlow

    /**
     * The caller's callback goes straight to the service, so the repository's state and flows are
     * not touched.
     */
    fun startRental(callback: ViaCallback<RentalResponse>) {
        carRentalService.startRental(
            body = StartRentalRequestBody(),
            callback = callback
        )
    }

    fun startShortLoopTimerIfNeeded() {
        // Calls made while a loop is STARTED or ACTIVE do nothing, which keeps at most one loop
        // launched through this method at a time.
        if (shortLoopState == ShortLoopState.NOT_ACTIVE) {
            shortLoopState = ShortLoopState.STARTED
            shortLoopJob = CoroutineScope(Dispatchers.Main).launch {
                // checks every 10 seconds until the short loop can no longer be started
                while (true) {
                    // The first check runs immediately, and later checks follow each 10-second
                    // delay.
                    if (isShortLoopReady()) {

                        // Only the first ready tick after launch sends the start-request event.
                        // Later ready ticks find the state ACTIVE and skip it.
                        if (shortLoopState == ShortLoopState.STARTED) {
                            shortLoopState = ShortLoopState.ACTIVE
                            sendShortLoopStartRequest()
                        }

                        // On each ready tick, a status for which isReadyToConnect holds is
                        // replaced by Stopped. Other statuses stay until setShortLoopStatus
                        // changes them.
                        if (shortLoopStatusMutable.value.isReadyToConnect) {
                            shortLoopStatusMutable.emit(ConnectionState.Stopped)
                        }
                    } else {

                        // The end event is sent even when the loop stops on its very first tick
                        // without ever reaching ACTIVE. The reason it carries is the one set by
                        // the check that just failed.
                        if (shortLoopState != ShortLoopState.NOT_ACTIVE) {
                            shortLoopState = ShortLoopState.NOT_ACTIVE
                            sendShortLoopTimerEnd()
                        }

                        // Returning here ends the loop for good. Polling resumes only after
                        // another call to startShortLoopTimerIfNeeded.
                        return@launch
                    }
                    delay(10000L)
                }
            }
        }
    }

    /**
     * Any error resumes with null after logging, so callers cannot tell failure kinds apart.
     */
    suspend fun unlockVehicle(): RentalResponse? {
        return suspendCoroutine { continuation ->
            Timber.d("Rental: unlockVehicle request")
            carRentalService.unlockVehicle(
                body = UnlockVehicleRequestBody(),
                callback = object : ViaCallback<RentalResponse> {
                    override fun onSuccess(response: RentalResponse) {
                        Timber.d("Rental: unlockVehicle onSuccess")
                        continuation.resume(response)
                    }

                    override fun onError(error: BaseError?) {
                        Timber.d("Rental: unlockVehicle onError: $error")
                        continuation.resume(null)
                    }
                }
            )
        }
    }

    /**
     * The flow argument only selects the error type. INSPECTION_START_FLOW maps to the pre-rental
     * error and every other flow maps to the post-rental error.
     */
    suspend fun completeInspection(inspectionFlow: InspectionFlow): InspectionCompleteResult {
        return suspendCoroutine { continuation ->
            carRentalService.completeInspection(
                RentalBaseRequestBody(),
                object : ViaCallback<RentalResponse> {
                    override fun onSuccess(response: RentalResponse) {
                        continuation.resume(InspectionCompleteResult.Success)
                    }
                    override fun onError(error: BaseError?) {
                        continuation.resume(
                            InspectionCompleteResult.Error(
                                if (inspectionFlow == InspectionFlow.INSPECTION_START_FLOW) {
                                    RentalError.PreRentalInspectionError
                                } else {
                                    RentalError.PostRentalInspectionError
                                }
                            )
                        )
                    }
                }
            )
        }
    }

    /**
     * Always reports the flag as true, and any failure becomes GeneralError.
     */
    suspend fun setInspectionFlowStatus(): InspectionFlowCompleteResult {
        return suspendCoroutine { continuation ->
            carRentalService.setInspectionFlowStatus(
                InspectionFlowStatusRequestBody(true),
                object : ViaCallback<RentalResponse> {

                    override fun onSuccess(response: RentalResponse) {
                        continuation.resume(InspectionFlowCompleteResult.Success)
                    }

                    override fun onError(error: BaseError?) {
                        continuation.resume(InspectionFlowCompleteResult.Error(RentalError.GeneralError))
                    }
                }
            )
        }
    }

    /**
     * Written straight to the state flow and read on the timer's next tick. Setting NotReady makes
     * that tick fail readiness and end the loop. Unless a higher-priority condition also holds,
     * the reason is DEVICE_IS_CONNECTED.
     */
    fun setShortLoopStatus(status: ConnectionState) {
        shortLoopStatusMutable.value = status
    }

    suspend fun uploadPhoto(
        direction: String,
        imageUri: Uri
    ): ActionResult =

        suspendCoroutine { continuation ->
            var imageFile: File? = null
            try {
                // If resizing throws IllegalArgumentException, imageFile stays null and the upload
                // resolves to Failure below.
                imageFile = saveResizedPhotoToCache(imageUri)
            } catch (e: IllegalArgumentException) {
                Timber.e("Rental: couldn't upload photo: $e")
            }

            // The URL map is keyed in lower case, so a direction of "Front" looks up "front".
            val data = inspectionUrls?.urls?.get(direction.lowercase())
            val presignedUrl = data?.url
            val params = data?.params

            if (presignedUrl != null &&
                params != null &&
                imageFile != null
            ) {
                val filePart = imageFile.asRequestBody()

                s3UploadService.uploadPhoto(
                    presignedUrl,
                    params,
                    filePart,
                    object : Callback<ResponseBody> {

                        override fun onResponse(
                            call: Call<ResponseBody>,
                            response: Response<ResponseBody>
                        ) {
                            // The result is Success only for a successful HTTP status. Any other
                            // code is logged with the body and reported as Failure.
                            if (response.isSuccessful) {
                                continuation.resume(ActionResult.Success)
                            } else {
                                Timber.e(
                                    "Rental: failed to upload photo"
                                            + " ${response.code()} ${response.body()}"
                                )
                                continuation.resume(ActionResult.Failure)
                            }
                        }

                        // Transport failures, as opposed to HTTP error codes, land here.
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            Timber.e("Rental: failed to upload photo $t")
                            continuation.resume(ActionResult.Failure)
                        }
                    }
                )
            } else {
                Timber.e(
                    "Rental: couldn't upload photo\nurl:" +
                            "$presignedUrl params: $params"
                )
                // This path covers a missing URL, missing params or a missing resized file. It
                // resumes with Failure without any network call.
                continuation.resume(ActionResult.Failure)
            }
        }

    /**
     * Paired with the log in init so the log shows when each instance is created and collected.
     */
    protected fun finalize() {
        Timber.d("lifecycle: finalize - rentalRepository: ${this.hashCode()}")
    }

    fun cancelShortLoopTimer() {
        // The job is cleared and shortLoopState returns to NOT_ACTIVE; no timer-end event is
        // sent.
        shortLoopJob?.cancel()
        shortLoopJob = null
        // Resetting to NOT_ACTIVE lets the next startShortLoopTimerIfNeeded call launch a fresh
        // loop.
        shortLoopState = ShortLoopState.NOT_ACTIVE
    }

    /**
     * A failure sends a negative short-loop response event with the error message, then resumes
     * with null. A success sends no event here.
     */
    suspend fun createClientDevice(requestToken: String): CreateClientDeviceResponse? {
        return suspendCoroutine { continuation ->
            carRentalService.createClientDevice(
                CreateClientDeviceRequestBody(requestToken),
                object : ViaCallback<CreateClientDeviceResponse> {
                    override fun onSuccess(response: CreateClientDeviceResponse) {
                        continuation.resume(response)
                    }

                    override fun onError(error: BaseError?) {
                        AnalyticsTracker.getInstance().dispatchEvent(
                            RentalsStartShortLoopResponse(false, error?.message)
                        )
                        Timber.e("CreateClientDevice call Failed: $error")
                        continuation.resume(null)
                    }
                }
            )
        }
    }

    /**
     * Returns nothing and publishes its outcome on rentalStartFlow instead. If nothing is
     * collecting that flow, the outcome is lost.
     */
    suspend fun createRental(licensePlate: String, shiftId: String) {
        val result = suspendCoroutine<RentalResult> { continuation ->
            carRentalService.createRental(
                CreateRentalRequestBody(licensePlate, shiftId),
                object : ViaCallback<RentalResponse> {
                    override fun onSuccess(response: RentalResponse) {
                        // The refetch runs in a separate scope on the default dispatcher,
                        // concurrently with the emit below. Its rentalResultFlow emission may
                        // therefore arrive before or after the rentalStartFlow one.
                        CoroutineScope(Dispatchers.Default).launch {
                            // refetching rental
                            getRental(licensePlate)
                        }
                        continuation.resume(RentalResult.SuccessResult(response))
                    }

                    override fun onError(error: BaseError) {
                        continuation.resume(RentalResult.ErrorResult(error))
                    }
                }
            )
        }
        rentalStartMutable.emit(result)
    }

    /**
     * Failures behave as in createClientDevice: the error is logged, a negative response event is
     * sent, and the result is null.
     */
    suspend fun createVirtualKey(): CreateVirtualKeyResponse? {
        return suspendCoroutine { continuation ->
            carRentalService.createVirtualKey(
                CreateVirtualKeyRequestBody(),
                object : ViaCallback<CreateVirtualKeyResponse> {
                    override fun onSuccess(response: CreateVirtualKeyResponse) {
                        continuation.resume(response)
                    }

                    override fun onError(error: BaseError?) {
                        Timber.e("createVirtualKey call Failed: $error")
                        AnalyticsTracker.getInstance().dispatchEvent(
                            RentalsStartShortLoopResponse(false, error?.message)
                        )
                        continuation.resume(null)
                    }
                }
            )
        }
    }

    /**
     * Errors become null without logging or analytics.
     */
    suspend fun enableIgnition(): RentalResponse? {
        return suspendCoroutine { continuation ->
            carRentalService.enableIgnition(
                EnableIgnitionRequestBody(),
                object : ViaCallback<RentalResponse> {
                    override fun onSuccess(response: RentalResponse) {
                        continuation.resume(response)
                    }

                    override fun onError(error: BaseError?) {
                        continuation.resume(null)
                    }
                }
            )
        }
    }

    /**
     * As with startRental, the caller's callback handles the result directly.
     */
    fun endRental(callback: ViaCallback<RentalResponse>) {
        carRentalService.endRental(EndRentalRequestBody(), callback)
    }

    /**
     * Only a success replaces inspectionUrls. A failure leaves any URLs from an earlier call in
     * place, and the error type follows the same flow rule as completeInspection.
     */
    suspend fun getInspectionUrls(inspectionFlow: InspectionFlow): InspectionCompleteResult {
        return suspendCoroutine { continuation ->
            carRentalService.getInspectionUrls(
                body = RentalBaseRequestBody(),
                callback = object : ViaCallback<InspectionUrlsResponse> {
                    override fun onSuccess(response: InspectionUrlsResponse) {
                        inspectionUrls = inspectionUrlMapper.mapToUploadData(response)
                        continuation.resume(InspectionCompleteResult.Success)
                    }

                    override fun onError(error: BaseError?) {
                        continuation.resume(
                            InspectionCompleteResult.Error(
                                if (inspectionFlow == InspectionFlow.INSPECTION_START_FLOW) {
                                    RentalError.PreRentalInspectionError
                                } else {
                                    RentalError.PostRentalInspectionError
                                }
                            )
                        )
                    }
                }
            )
        }
    }

    suspend fun getRental(licensePlate: String) {
        Timber.d("Router: getRental rentalNativeFlowRolloutFlag = ${isNativeFlowEnabled()} license plate = $licensePlate")
        // Both lookups return only Success or Error.
        val carRentalLookup = (if (isNativeFlowEnabled()) fetchRentalByVanId(licensePlate) else fetchLatestRental())
        // A success whose mapped rental has an unknown provider is treated as invalid. That case
        // emits nothing and starts no timer, although the fetch has already stored it in rental.
        val isRentalValid = carRentalLookup is RentalResult.Success && !carRentalLookup.rental.hasUnknownProvider

        // Errors are published so collectors learn of them, but they do not start the timer.
        if (isRentalValid || carRentalLookup is RentalResult.Error) {
            rentalResultMutable.emit(carRentalLookup)
        }

        if (isRentalValid) {
            // The timer starts only after the emit returns, which can be delayed while collectors
            // take the value.
            startShortLoopTimerIfNeeded()
        }
    }

    /**
     * As with enableIgnition, any error resumes with null and nothing is logged.
     */
    suspend fun lockVehicle(): RentalResponse? {
        return suspendCoroutine { continuation ->
            carRentalService.lockVehicle(
                body = LockVehicleRequestBody(),
                callback = object : ViaCallback<RentalResponse> {
                    override fun onSuccess(response: RentalResponse) {
                        continuation.resume(response)
                    }

                    override fun onError(error: BaseError?) {
                        continuation.resume(null)
                    }
                }
            )
        }
    }
}
