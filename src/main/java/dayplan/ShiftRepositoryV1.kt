/*
 * Fetches the driver's available and planned shifts, optionally attaches car rental data to the
 * planned shifts, and publishes the outcome as a ShiftResult. The callback-based network request
 * is bridged into a suspend function; on success the response is mapped once, rental lookups may
 * follow, and the planned shifts are remapped with any rentals found. The caller gets nothing back
 * directly; the result reaches observers through the inherited mutable shift state.
 */
package dayplan

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mapper.AvailableShiftsDataMapper
import mapper.RentalDataMapper
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.network.via.AvailableShiftV1RequestBody
import via.driver.v2.carrental.RentalResult
import via.driver.v2.model.shift.AvailableShiftData
import via.driver.v2.network.feng.AvailableShiftResponse
import via.driver.v2.network.feng.FengService
import via.driver.v2.network.feng.toBaseShiftData
import via.driver.v2.network.rental.CarRentalService
import via.driver.v2.shift.ShiftRepository
import via.driver.v2.shift.ShiftResult

/**
 * Passes all four dependencies unchanged to ShiftRepository, but sends the shifts request through
 * the app-wide network manager rather than the injected FengService.
 */
class ShiftRepositoryV1
    @Inject
    constructor(
        fengService: FengService,
        carRentalService: CarRentalService,
        availableShiftsDataMapper: AvailableShiftsDataMapper,
        rentalDataMapper: RentalDataMapper
    ) : ShiftRepository(
        fengService,
        carRentalService,
        availableShiftsDataMapper,
        rentalDataMapper) {

        init {
            // Logging the hash code lets separate instances be told apart in the lifecycle log.
            Timber.d("lifecycle: init - shiftV1Repository: ${hashCode()}")
        }

        override suspend fun getAvailableShifts(flags: List<String>?, shouldContinueWithStartShiftFlow: Boolean) {
            // Suspends until one callback path calls resume; each path resumes exactly once, since
            // a second resume on this continuation would throw IllegalStateException.
            val availableShiftsCall = suspendCoroutine<ShiftResult>{ continuation ->
                ViaDriverApp.getNetworkManager().via().getAvailableShiftsRequest(
                    AvailableShiftV1RequestBody(
                        flags,
                        ViaDriverApp.getConfigStore().config.base.tenantId,
                        AppContext.getConfigAdapter().driverId
                    ),
                    object: ViaCallback<AvailableShiftResponse> {
                        override fun onSuccess(result: AvailableShiftResponse) {
                            // Inside run, bare names read the response, so the locals below shadow
                            // its fields only after they are declared.
                            val availableShiftInfo: AvailableShiftData = result.run {
                                // Falls back to the current time in whole seconds when there are
                                // no planned shifts or the first carries no timestamp.
                                val serverTs = plannedShifts?.firstOrNull()?.serverTs
                                    ?: TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toDouble()
                                val availablePlates = availablePlates ?: listOf()
                                val availableShifts = availableShifts.toBaseShiftData()
                                val plannedShifts = plannedShifts?.let{
                                    // this.availableShifts is the response's own list, not the
                                    // converted local of the same name.
                                    getAvailableShiftsDataMapper().mapFuturePlannedShifts(it, availableShifts = this.availableShifts)
                                }
                                AvailableShiftData(availablePlates, availableShifts, plannedShifts, serverTs, shouldContinueWithStartShiftFlow)
                            }
                            if (shouldShowRentalMenuItem(result.plannedShifts)) {
                                // Rental lookups run in a new coroutine on the main dispatcher,
                                // and the continuation stays suspended until that coroutine
                                // resumes it.
                                CoroutineScope(Dispatchers.Main).launch {
                                    val futurePlannedShifts = availableShiftInfo.futurePlannedShifts
                                    val plates = futurePlannedShifts?.mapNotNull { it.licensePlate }
                                    // Without the new rental flow only the first plate is checked.
                                    val carPlates = if(isRentalNewFlowEnabled()) plates else plates?.take(1)
                                    // Plates are looked up one after another in planned-shift
                                    // order, giving one RentalResult per plate.
                                    val rentals = carPlates?.map { getRental(it) }
                                    val carRentals = rentals?.filterIsInstance<RentalResult.Success>()?.map { it.rental }
                                    val failureResponses: List<BaseError>? = rentals?.filterIsInstance<RentalResult.Error>()?.map { it.error }
                                    // Succeeds if any rental was found or nothing failed. With two
                                    // plates, one Success and one Error gives Success carrying one
                                    // rental, and the error is dropped. When there are no plates,
                                    // both lists are null and this branch runs with null rentals.
                                    if (!carRentals.isNullOrEmpty() || failureResponses.isNullOrEmpty()) {
                                        //Mapping the planned shifts again to set the fetched rental data in futurePlannedShifts.
                                        availableShiftInfo.futurePlannedShifts = result.plannedShifts?.let {
                                            getAvailableShiftsDataMapper().mapFuturePlannedShifts(it, availableShifts = result.availableShifts, rentals = carRentals)
                                        }
                                        continuation.resume(ShiftResult.Success(availableShiftInfo))
                                    } else {
                                        Timber.e("AvailableShiftResponse call Succeeded but getRental failed with error/s: $failureResponses")
                                        // Reached only when every lookup failed, so the list is
                                        // non-empty and only its first error is reported.
                                        continuation.resume(ShiftResult.Error(failureResponses.first()))
                                    }
                                }
                            } else {
                                continuation.resume(ShiftResult.Success(availableShiftInfo))
                            }
                        }

                        override fun onError(error: BaseError) {
                            Timber.e("AvailableShiftResponse call Failed: $error")
                            continuation.resume(ShiftResult.Error(error))
                        }
                    }
                )
            }
            // Emitted once per call, after the continuation resumes, whether the result is Success
            // or Error.
            getMutableShiftState().emit(availableShiftsCall)
        }
    }
