package via.driver.dayplan

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.shift.ui.ShiftStatusUIData
import app.shift.ui.ShiftStatusValue
import app.shift.ui.ShiftViewModelConfig
import app.shift.ui.toShiftStatus
import mapper.AvailableShiftsDataMapper
import app.util4.SingleLiveEvent
import app.util4.VoidSingleLiveEvent
import kotlinx.coroutines.launch
import dayplan.AvailableShiftState
import dayplan.ShiftRepositoryV1
import javax.inject.Inject
import timber.log.Timber
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp
import via.driver.model.driver.ShiftStatus
import via.driver.network.BaseError
import via.driver.v2.analytics.events.GetAvailableShiftsError
import via.driver.v2.datatracking.DataTrackingRepository
import via.driver.v2.model.shift.AvailableShiftData
import via.driver.v2.model.shift.FuturePlannedShiftsData
import via.driver.v2.model.shift.ShiftState
import via.driver.v2.plan.PlanAndRouteRepository
import via.driver.v2.shift.ShiftViewModel

class ShiftViewModelV1 @Inject constructor(
    application: Application,
    shiftRepository: ShiftRepositoryV1,
    planAndRouteRepository: PlanAndRouteRepository,
    consentRepository: DataTrackingRepository,
    config: ShiftViewModelConfig,
    availableShiftsDataMapper: AvailableShiftsDataMapper
) : ShiftViewModel(application, shiftRepository, planAndRouteRepository, config, consentRepository, availableShiftsDataMapper) {
    private val shiftConfig = config
    val shiftStatusEvent = SingleLiveEvent<AvailableShiftState>()
    val refreshTrigger2 = VoidSingleLiveEvent()
    val availableShiftsLiveData = SingleLiveEvent<AvailableShiftState>()
    val unavailableShiftsLiveData = SingleLiveEvent<AvailableShiftState>()
    private val shiftStatusState = MutableLiveData<ShiftStatus?>()
    val shiftStatusUpdates: LiveData<ShiftStatus?>
        get() = shiftStatusState
    var availableShiftData: AvailableShiftState? = null
        private set

    /**
     * Builds a ShiftStatusUIData from planned shifts.
     * If a planned shift has STARTED state, the driver is considered ON_SHIFT.
     * Returns ShiftStatusValue.OFF otherwise.
     */
    private fun buildShiftStatusFromPlannedShifts(
        plannedShifts: List<FuturePlannedShiftsData>?
    ): ShiftStatusUIData {
        // Null or empty list, or no STARTED shift, gives OFF. With several STARTED shifts, the
        // first in list order supplies plate and id.
        val startedShift = plannedShifts?.firstOrNull { it.shiftState == ShiftState.STARTED }
        return if (startedShift != null) {
            ShiftStatusUIData(
                shiftStatus = ShiftStatusValue.ON,
                licensePlate = startedShift.licensePlate,
                shiftId = startedShift.shiftId
            )
        } else {
            ShiftStatusUIData(shiftStatus = ShiftStatusValue.OFF)
        }
    }

    /**
     * Any non-zero van id counts as a van being assigned.
     */
    private val hasVanId: Boolean
        get() = AppContext.getConfigAdapter().vanIdString.toLong() != 0L

    /**
     * Publishes the shift status. A status already held by the city cache
     * takes precedence over the given one.
     */
    private fun publishShiftStatus(shiftStatus: ShiftStatus?) {
        // A null status is ignored and the previous value stays published.
        if (shiftStatus == null) return
        // setValue, so callers must be on the main thread. A non-null city cache status overrides
        // the argument.
        shiftStatusState.setValue(
            ViaDriverApp.getShiftManager().shiftStatusLive.value ?: shiftStatus
        )
    }

    /**
     * Requests the available shifts through the V1 shift repository.
     */
    override fun getAvailableShifts(
        continueWithStartShiftFlow: Boolean,
        shouldUpdateAvailableShifts: Boolean,
        isTriggeredBySpontaneousShift: Boolean
    ) {
        mutableIsLoading.setValue(true)
        // Stored before launching so the load and error callbacks read this request's flags.
        this.continueWithStartShiftFlow = continueWithStartShiftFlow
        this.shouldUpdateAvailableShifts = shouldUpdateAvailableShifts
        val shiftIds = getAvailableShiftsFlags(isTriggeredBySpontaneousShift)
        // The cast holds because the constructor only accepts a ShiftRepositoryV1.
        viewModelScope.launch {
            (shiftRepository as ShiftRepositoryV1).getAvailableShifts(
                shiftIds,
                this@ShiftViewModelV1.continueWithStartShiftFlow
            )
        }
    }

    /**
     * With a van assigned and the driver on shift, publishes an ON state directly;
     * otherwise triggers a refresh.
     */
    fun startShiftFromPlan() {
        if (hasVanId && ViaDriverApp.getShiftManager().isShiftActive()) {
            // Placeholder data with no shifts, a zero server time and no request to continue. Only
            // the ON status matters here.
            val onShiftData = AvailableShiftState(
                shiftStatusUIData = ShiftStatusUIData(shiftStatus = ShiftStatusValue.ON),
                data = AvailableShiftData(futurePlannedShifts = null, serverTs = 0.0, shouldContinueWithStartShiftFlow = false)
            )
            availableShiftData = onShiftData
            availableShiftsLiveData.postValue(onShiftData)
            // ShiftStatus.ON is used only when the city cache holds no status.
            publishShiftStatus(
                ViaDriverApp.getShiftManager().shiftStatusLive.value ?: ShiftStatus.ON
            )
        } else {
            refreshTrigger2.postNullValue()
        }
    }

    /**
     * Flags the error when the day plan is enabled; otherwise logs and handles it.
     */
    override fun onAvailableShiftsError(error: BaseError?) {
        Timber.i("Error while getting available shifts %s", error?.message)
        if (shiftConfig.getDayPlanEnabled()) {
            // Loading is cleared below on every path. With the day plan disabled and a null error,
            // the error is only logged.
            mutableAvailableShiftsError.value = true
        } else if (!shiftConfig.getDayPlanEnabled() && error != null) {
            logEvent(GetAvailableShiftsError(error.message, error.errorType.ordinal))
            handleShiftError(error)
        }
        mutableIsLoading.setValue(false)
    }

    override fun onAvailableShiftsReceived(data: AvailableShiftData) {
        // Read once so the branch choice and the routing below see the same value.
        val hasVan = hasVanId
        logAvailableShiftsData(data)

        // With a van, the city cache alone decides ON or OFF and planned shifts are ignored.
        // Without a van, a STARTED planned shift gives ON.
        val shiftStatus = when {
            hasVan && isShiftOn() -> ShiftStatusUIData(
                shiftStatus = ShiftStatusValue.ON
            )

            hasVan && !isShiftOn() -> ShiftStatusUIData(
                shiftStatus = ShiftStatusValue.OFF
            )

            else -> buildShiftStatusFromPlannedShifts(data.futurePlannedShifts)
        }

        Timber.i("day plan v1: shiftStatus ? ${shiftStatus.shiftStatus}")
        val availableShiftState = AvailableShiftState(shiftStatus, data)
        this.availableShiftData = availableShiftState
        publishShiftStatus(shiftStatus.shiftStatus.toShiftStatus())
        // Without a van, a non-OFF status goes to unavailableShiftsLiveData instead of
        // shiftStatusEvent. Example: no van and one STARTED planned shift gives ON, so it is
        // posted as unavailable.
        if (shiftStatus.shiftStatus != ShiftStatusValue.OFF && !hasVan) {
            unavailableShiftsLiveData.postValue(availableShiftState)
        } else {
            shiftStatusEvent.postValue(availableShiftState)
        }

        // Raw shift data is posted only when shouldUpdateAvailable() returns true.
        if (shouldUpdateAvailableShifts) {
            availableShiftsEvent.postValue(data)
        }
    }

    /**
     * Whether the next fetch goes on into the start-shift flow once the shifts arrive. Screens
     * that drive the navigation themselves turn it off.
     */
    fun setAutoNavigate(enabled: Boolean) {
        continueWithStartShiftFlow = enabled
    }

    /**
     * Fetches the available shifts, keeping the start-shift flow setting of the last request.
     */
    fun fetchShifts() {
        loadShifts(continueWithStartShiftFlow)
    }

    /**
     * Read from the city cache on every access, not stored.
     */
    override fun isShiftOn(): Boolean = ViaDriverApp.getShiftManager().isShiftActive()

}
