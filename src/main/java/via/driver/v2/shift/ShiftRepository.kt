/*
 * Loads the driver's available and planned shifts from the shift service and publishes the outcome
 * through a state flow that starts as Loading. When the rental menu item applies, it looks up car
 * rentals for the planned shifts' plates and maps them into the planned-shift data before
 * reporting success. Callback-based network calls are bridged into coroutines with
 * suspendCoroutine, and each callback path resumes exactly once. A rollout flag picks between a
 * per-plate rental lookup and a single latest-rental lookup. Starting and ending a shift pass
 * straight through to the shift service, with the caller's callback.
 */
package via.driver.v2.shift

import app.common.AnalyticsTracker
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import mapper.AvailableShiftsDataMapper
import mapper.RentalDataMapper
import timber.log.Timber
import via.driver.general.ViaDriverApp
import via.driver.network.BaseError
import via.driver.network.BaseRequestBodyV2
import via.driver.network.ViaCallback
import via.driver.v2.analytics.events.RentalsApiRequest
import via.driver.v2.analytics.events.RentalsApiResponse
import via.driver.v2.model.navigation.LocationHistory
import via.driver.v2.model.shift.AvailableShiftData
import via.driver.v2.model.shift.FuturePlannedShifts
import via.driver.v2.model.shift.ShiftType
import via.driver.v2.network.feng.AvailableShiftRequestBody
import via.driver.v2.network.feng.AvailableShiftResponse
import via.driver.v2.network.feng.FengResponse
import via.driver.v2.network.feng.FengService
import via.driver.v2.network.feng.StartShiftRequestBody
import via.driver.v2.network.feng.toBaseShiftData
import via.driver.v2.network.rental.CarRentalApi
import via.driver.v2.network.rental.CarRentalService
import via.driver.v2.network.rental.GetRentalResponse
import via.driver.v2.carrental.RentalResult
import via.driver.general.AppContext

open class ShiftRepository @Inject constructor(
    private val fengService: FengService,
    private val carRentalService: CarRentalService,
    private val availableShiftsDataMapper: AvailableShiftsDataMapper,
    private val rentalDataMapper: RentalDataMapper
) {
    /**
     * Single source of shift state: getAvailableShifts writes results here, resetState puts it
     * back to Loading, and subclasses can reach it through getMutableShiftState.
     */
    private val shiftState = MutableStateFlow<ShiftResult>(ShiftResult.Loading)
    /**
     * Read-only view handed to collectors by getShiftStateFlow, so outside code cannot write the
     * state.
     */
    private var shiftStateFlow: StateFlow<ShiftResult> = shiftState.asStateFlow()

    /**
     * Logs the hash code so this instance can be matched with its finalize log.
     */
    init {
        Timber.d("lifecycle: init - shiftRepository: ${this.hashCode()}")
    }

    /**
     * Suspends until the shift call, and any rental lookups it triggers, finish, then emits one
     * Success or Error. It does not emit Loading itself; call resetState first if collectors
     * should see Loading.
     */
    open suspend fun getAvailableShifts(
        flags: List<String>?,
        shouldContinueWithStartShiftFlow: Boolean
    ) {
        val state: ShiftResult = suspendCoroutine { continuation ->
            fengService.getAvailableShifts(
                AvailableShiftRequestBody(flags),
                callback = object : ViaCallback<AvailableShiftResponse> {
                    override fun onSuccess(result: AvailableShiftResponse) {
                        // Uses the first planned shift's server timestamp, otherwise the device
                        // clock in whole seconds as a Double, e.g. 12_345_678 ms becomes 12345.0
                        // (toSeconds truncates).
                        val serverTime = result.plannedShifts?.firstOrNull()?.serverTs ?: TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toDouble()

                        val availablePlates = result.availablePlates ?: emptyList()
                        val availableShifts = result.availableShifts.toBaseShiftData()
                        val futurePlannedShifts = result.plannedShifts?.let {
                            // First mapping, without rentals; it stays as-is when no rental lookup
                            // runs and is replaced once rentals are known.
                            availableShiftsDataMapper.mapFuturePlannedShifts(it, result.availableShifts)
                        }

                        val data = AvailableShiftData(
                            availablePlates,
                            availableShifts,
                            futurePlannedShifts,
                            serverTime,
                            shouldContinueWithStartShiftFlow
                        )

                        if (shouldShowRentalMenuItem(result.plannedShifts)) {
                            // The callback cannot suspend, so the lookups run in a new Main-thread
                            // coroutine. Its scope is not tied to the caller, so cancelling the
                            // caller does not cancel it; the continuation is resumed from inside
                            // it.
                            CoroutineScope(Dispatchers.Main).launch {
                                // New flow looks up every plate; old flow only the first. Plates
                                // ["A","B","C"] give three sequential getRental calls, or only
                                // "A". With no planned shifts this is null, the success branch
                                // runs and mapping gets a null rental list.
                                val vanIds = data.futurePlannedShifts?.mapNotNull { it.licensePlate }.let {
                                    if (isRentalNewFlowEnabled())
                                        it
                                    else
                                        it?.take(1)
                                }
                                // A reply without a plate (no rental yet) is the rental of the plate it was asked for.
                                val rentals = vanIds?.map { vanId ->
                                    getRental(vanId).let {
                                        if (it is RentalResult.Success && it.rental.licensePlate == null)
                                            RentalResult.Success(it.rental.copy(licensePlate = vanId))
                                        else it
                                    }
                                }
                                // Splits outcomes: with two successes and one error, rental has
                                // two entries, error one, and the call still succeeds.
                                val rental = rentals?.filterIsInstance<RentalResult.Success>()?.map { it.rental }
                                val error = rentals?.filterIsInstance<RentalResult.Error>()?.map { it.error }

                                // Succeeds if any rental was found or none of the rental lookups failed.
                                if (!rental.isNullOrEmpty() || error.isNullOrEmpty()) {
                                    // Remaps from the raw planned shifts, this time passing the
                                    // found rentals, and overwrites the rental-free mapping on
                                    // data.
                                    data.futurePlannedShifts = result.plannedShifts?.let {
                                        availableShiftsDataMapper.mapFuturePlannedShifts(
                                            it,
                                            result.availableShifts,
                                            rental
                                        )
                                    }
                                    continuation.resume(ShiftResult.Success(data))
                                } else {
                                    Timber.e("AvailableShiftResponse call Succeeded but getRental failed with error/s: $error")
                                    // Reached only when no rental was found and error is
                                    // non-empty, so first() always has an element; later errors
                                    // are only logged.
                                    continuation.resume(ShiftResult.Error(error.first()))
                                }
                            }
                        } else {
                            continuation.resume(ShiftResult.Success(data))
                        }
                    }

                    override fun onError(error: BaseError) {
                        Timber.e("AvailableShiftResponse call Failed: $error")
                        // A failed shift call yields Error without any rental lookup.
                        continuation.resume(ShiftResult.Error(error))
                    }
                })
        }
        // StateFlow skips a value equal to the current one, so collectors may not see a repeat
        // result.
        shiftState.emit(state)
    }

    /**
     * The rollout flag, read at call time, picks a per-plate lookup or a driver-wide latest-rental
     * lookup; vanId is ignored in the latter.
     */
    suspend fun getRental(vanId: String): RentalResult = suspendCoroutine { continuation ->
        if (isRentalNewFlowEnabled())
            fetchRentalByVanId(vanId, continuation)
        else
            fetchLatestRental(continuation)
    }

    /**
     * Sends a request analytics event, queries the driver's most recent rental, and sends a
     * response event on either outcome before resuming.
     */
    private fun fetchLatestRental(continuation: Continuation<RentalResult>) {
        AnalyticsTracker.getInstance().dispatchEvent(
            RentalsApiRequest(
                CarRentalApi.getApiName("driver/supply/planning/rentals/GetRental"),
                null,
                null,
                null
            )
        )

        // Tenant, city and driver come from config read on every call, so a config change applies
        // to the next lookup.
        val tenant = ViaDriverApp.getConfigStore().config.base.tenantId
        val city = ViaDriverApp.getConfigStore().config.cityId
        val driverId = AppContext.getConfigAdapter().driverId

        carRentalService.getLatestRental(tenant, city, driverId,
            object : ViaCallback<GetRentalResponse> {
                override fun onSuccess(result: GetRentalResponse) {
                    AnalyticsTracker.getInstance().dispatchEvent(
                        RentalsApiResponse(
                            CarRentalApi.getApiName("driver/supply/planning/rentals/GetRental"),
                            true,
                            null,
                            result.rentalId,
                            result.providerRentalId,
                            result.rentalProvider,
                            result.rentalFlowInfo?.showInspection,
                            result.rentalFlowInfo?.showVehicleAccess,
                            result.rentalFlowInfo?.showAttestation
                        )
                    )
                    // Success carries the mapped rental; its license plate may be null, which
                    // getAvailableShifts fills with the requested plate.
                    continuation.resume(RentalResult.Success(rentalDataMapper.mapRentalData(result)))
                }

                override fun onError(error: BaseError) {
                    AnalyticsTracker.getInstance().dispatchEvent(
                        RentalsApiResponse(
                            CarRentalApi.getApiName("driver/supply/planning/rentals/GetRental"),
                            false,
                            error.message,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null
                        )
                    )
                    // Failure event carries only the error message; all rental fields are null.
                    continuation.resume(RentalResult.Error(error))
                }
            }
        )
    }

    /**
     * Same flow as fetchLatestRental but sends vanId and reports a different API name in both
     * analytics events.
     */
    private fun fetchRentalByVanId(vanId: String, continuation: Continuation<RentalResult>) {
        AnalyticsTracker.getInstance().dispatchEvent(
            RentalsApiRequest(
                CarRentalApi.getApiName("driver/supply/planning/rentals/GetRentalByVanId"),
                null,
                null,
                null
            )
        )

        val tenant = ViaDriverApp.getConfigStore().config.base.tenantId
        val city = ViaDriverApp.getConfigStore().config.cityId
        val driverId = AppContext.getConfigAdapter().driverId

        carRentalService.getRentalByVanId(tenant, city, driverId, vanId,
            object : ViaCallback<GetRentalResponse> {
                override fun onSuccess(result: GetRentalResponse) {
                    AnalyticsTracker.getInstance().dispatchEvent(
                        RentalsApiResponse(
                            CarRentalApi.getApiName("driver/supply/planning/rentals/GetRentalByVanId"),
                            true,
                            null,
                            result.rentalId,
                            result.providerRentalId,
                            result.rentalProvider,
                            result.rentalFlowInfo?.showInspection,
                            result.rentalFlowInfo?.showVehicleAccess,
                            result.rentalFlowInfo?.showAttestation
                        )
                    )
                    continuation.resume(RentalResult.Success(rentalDataMapper.mapRentalData(result)))
                }

                override fun onError(error: BaseError) {
                    AnalyticsTracker.getInstance().dispatchEvent(
                        RentalsApiResponse(
                            CarRentalApi.getApiName("driver/supply/planning/rentals/GetRentalByVanId"),
                            false,
                            error.message,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null
                        )
                    )
                    continuation.resume(RentalResult.Error(error))
                }
            }
        )
    }


    /**
     * Non-suspending write of Loading, usable from any thread.
     */
    fun resetState() {
        shiftState.value = ShiftResult.Loading
    }

    /**
     * Fire-and-forget pass-through; the result reaches only the callback and does not change
     * shiftState.
     */
    fun startShift(
        shiftId: String?,
        shiftType: ShiftType?,
        plateNumber: String?,
        location: LocationHistory?,
        callback: ViaCallback<FengResponse>
    ) {
        // Shift type travels as its enum constant name, or null when no type is given.
        val body = StartShiftRequestBody(plateNumber, shiftId, shiftType?.name, location)
        fengService.startShift(
            body,
            callback
        )
    }

    fun endShift(
        callback: ViaCallback<FengResponse>
    ) {
        // Ending a shift sends only the base body; the result also bypasses shiftState.
        fengService.endShift(
            BaseRequestBodyV2(),
            callback
        )
    }

    fun getShiftStateFlow(): StateFlow<ShiftResult> {
        return shiftStateFlow
    }

    /**
     * Lets subclasses reuse the same mapper for their own planned-shift mapping.
     */
    protected fun getAvailableShiftsDataMapper(): AvailableShiftsDataMapper {
        return availableShiftsDataMapper
    }

    /**
     * Run by the JVM garbage collector, if ever, before reclaiming the instance; logs the same
     * hash code as init.
     */
    protected fun finalize() {
        Timber.d("lifecycle: finalize - shiftRepository: ${this.hashCode()}")
    }

    /**
     * The rental menu item is shown only when the feature is enabled and there are planned shifts.
     * Outside the new rental flow, at least one planned shift must not have an unknown rental provider.
     */
    protected fun shouldShowRentalMenuItem(
        plannedShifts: List<FuturePlannedShifts>?
    ): Boolean {
        // Feature switch off overrides everything, including the rollout flag.
        if (!ViaDriverApp.getConfigStore().config.features.rentalMenuItem.enabled)
            return false

        if (!isRentalNewFlowEnabled()) {
            if (plannedShifts.isNullOrEmpty()) return false
            // A shift with no rentalInfo counts as known, since null == true is false; so
            // [unknown, no info] shows the item, while [unknown, unknown] hides it.
            if (plannedShifts.all { it.rentalInfo?.hasUnknownProvider == true }) return false
        } else {
            if (plannedShifts.isNullOrEmpty()) return false
        }
        return true
    }

    /**
     * Writable state for subclasses; writes here reach the same collectors as getShiftStateFlow.
     */
    protected fun getMutableShiftState(): MutableStateFlow<ShiftResult> = shiftState

    /**
     * Read from config on every call, not cached; getAvailableShifts reads it separately when
     * choosing whether to show the item, which plates to look up and how getRental looks up each
     * rental.
     */
    protected fun isRentalNewFlowEnabled(): Boolean {
        return ViaDriverApp.getConfigStore().config.rolloutFlags.rentalNewFlow
    }
}
