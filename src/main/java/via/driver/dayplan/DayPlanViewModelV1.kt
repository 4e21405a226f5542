/*
 * Extends the shared day-plan view model with a started-shift check, a start-block check, the
 * driver's first name and an off-shift analytics heartbeat. Status arrives through
 * applyAvailableShiftData or applyShiftStatus, which pass it to the base class, record whether the
 * driver is active, and then start or stop a repeating heartbeat coroutine. The onShift flag and
 * heartbeatJob are shared between that coroutine and the status calls.
 */
package via.driver.dayplan

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.dayplan2.DayPlanConfig
import app.rental.RentalUiStateBuilder
import app.settings.AppConfig
import app.shift.ui.ShiftStatusUIData
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import dayplan.AvailableShiftState
import javax.inject.Inject
import via.driver.analytics.event.OffShiftHeartbeatV1
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp
import via.driver.model.person.PersonName
import via.driver.network.viaanalytics.ViaAnalyticsRepository
import via.driver.v2.carrental.CarRentalRepository
import via.driver.v2.dayplan.DayPlanUiData
import via.driver.v2.dayplan.DayPlanViewModel
import via.driver.v2.model.shift.FuturePlannedShiftsData
import via.driver.v2.model.shift.ShiftState
import via.driver.v2.plan.PlanAndRouteRepository
import via.driver.v2.shift.ShiftRepository

class DayPlanViewModelV1 @Inject constructor(
    application: Application,
    shiftRepository: ShiftRepository,
    rentalRepository: CarRentalRepository,
    planAndRouteRepository: PlanAndRouteRepository,
    rentalUiDataMapper: RentalUiStateBuilder,
    private val viaAnalyticsRepository: ViaAnalyticsRepository,
    config: DayPlanConfig
) : DayPlanViewModel(
    application, shiftRepository, rentalRepository,
    planAndRouteRepository, config, rentalUiDataMapper
) {
    private var onShift = false
    private var heartbeatJob: Job? = null

    private fun sendOffShiftHeartbeat() {
        viaAnalyticsRepository.sendViaEvent(OffShiftHeartbeatV1(), null)
    }

    private fun startPreShiftHeartbeats() {
        // Repeated off-shift reports reuse the running loop instead of launching a second one.
        if (heartbeatJob != null) return
        heartbeatJob = viewModelScope.launch {
            // The flag is checked before each send, so once a status marks the driver active the
            // loop ends at its next pass.
            while (!onShift) {
                sendOffShiftHeartbeat()
                // The first heartbeat goes out at once and the wait follows it. The delay can be
                // cancelled, so a stop takes effect during the wait.
                delay(AppConfig.getInstance().lowFrequencyIntervalMs)
            }
        }
    }

    private fun stopPreShiftHeartbeats() {
        heartbeatJob?.cancel()
        // Clearing the job lets a later off-shift status start a new loop, because the guard in
        // startPreShiftHeartbeats tests for null.
        heartbeatJob = null
    }

    override fun isCurrentShift(futurePlannedShiftsData: FuturePlannedShiftsData): Boolean {
        return futurePlannedShiftsData.shiftState == ShiftState.STARTED
    }

    override fun isStartBlocked(shiftData: FuturePlannedShiftsData): Boolean {
        // Blocked only when the shift is STARTED and the shift manager also reports an active
        // shift.
        return isCurrentShift(shiftData) && ViaDriverApp.getShiftManager().isShiftActive
    }

    override fun getUserFirstName(): String {
        val accountUser = AppContext.getConfigAdapter().driverAccount
        // Returns an empty string if the account, its info or its name is missing.
        return accountUser?.driverInfo?.name?.getNameByType(PersonName.NameType.FIRST_NAME) ?: ""
    }

    /**
     * Re-enables shift items that are in progress in the day plan.
     */
    fun refreshDayPlanItems() {
        val prev = dayPlanItems.value?.map {
            if (it is DayPlanUiData.DayPlanShiftUiData && it.isInProgress) {
                // Also clears isActiveShift. Other items stay as they are, and a null list stays
                // null.
                it.copy(enabled = true, isActiveShift = false)
            } else {
                it
            }
        }
        // Assigning a new list notifies observers of dayPlanItems.
        dayPlanItems.value = prev
    }

    /**
     * V1-specific: set onShift flag + manage pre-shift heartbeats.
     */
    fun applyShiftStatus(shiftStatusUIData: ShiftStatusUIData) {
        // The base class gets the status before the local flag and heartbeat change.
        updateShiftStatus(shiftStatusUIData)
        onShift = shiftStatusUIData.isActive
        if (!onShift) startPreShiftHeartbeats()
        else stopPreShiftHeartbeats()
    }

    fun applyAvailableShiftData(availableShiftData: AvailableShiftState) {
        applyShiftStatus(availableShiftData.shiftStatusUIData)
        onAvailableShiftsLoaded(availableShiftData.data)
    }
}
