/*
 * Runs the driver's start-shift and end-shift flow and turns repository results into LiveData for
 * the screens. A request from getAvailableShifts comes back through the shift repository's state
 * flow, which init collects. The result goes to onAvailableShiftsReceived, then to plate and line
 * selection (selectPlateForShift, choosePlateFromList, continueAfterPlateChosen), and on to
 * proceedWithStartShift, which either shows the plate check dialog or calls startShift. After a
 * start or end request succeeds, the state waits for the plan. Status updates from
 * planAndRouteRepository then set it ON or OFF through onShiftDetailsUpdated, and the two progress
 * MediatorLiveData react to that change. The methods share selectedShift, shiftData,
 * lastStartShiftData and shiftStatusUiData, so available shifts must be loaded into shiftData
 * before a shift can be started by id.
 */
package via.driver.v2.shift

import app.shift.ShiftManager
import android.app.Application
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util4.SingleLiveEvent
import app.util4.VoidSingleLiveEvent
import mapper.AvailableShiftsDataMapper
import app.sheets.getLastUsedLicensePlate
import app.sheets.saveLastUsedLicensePlate
import via.driver.R
import app.shift.ui.AnalyticsScreen
import app.shift.ui.EndShiftConfirmationDialogUiData
import app.shift.ui.ErrorDialogUiData
import app.shift.ui.LastStartShiftData
import app.shift.ui.PlateDialogAction
import app.shift.ui.ShiftData
import app.shift.ui.ShiftPlanState
import app.shift.ui.ShiftProgressData
import app.shift.ui.ShiftStatusUIData
import app.shift.ui.ShiftStatusValue
import app.shift.ui.ShiftViewModelConfig
import timber.log.Timber
import trip.details.StartTripDetailsData
import via.driver.analytics.event.EndShiftDialogCancelTapped
import via.driver.analytics.event.EndShiftDialogConfirmTapped
import via.driver.analytics.event.EndShiftPopUpDisplay
import via.driver.analytics.event.ShiftStarted
import via.driver.general.AppContext
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.model.error.ErrorType
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.network.via.ViaError
import via.driver.v2.analytics.events.AutoStartShiftMode
import via.driver.v2.analytics.events.EndShiftButtonTapped
import via.driver.v2.analytics.events.FailedEndShift
import via.driver.v2.analytics.events.FailedStartShift
import via.driver.v2.analytics.events.FailedStartShiftLine
import via.driver.v2.analytics.events.FailedStartShiftPlate
import via.driver.v2.analytics.events.GetAvailableShiftsEmpty
import via.driver.v2.analytics.events.GetAvailableShiftsError
import via.driver.v2.analytics.events.GetAvailableShiftsNoPlates
import via.driver.v2.analytics.events.LinePreChosen
import via.driver.v2.analytics.events.LinePreChosenReason
import via.driver.v2.analytics.events.PlatePreChosen
import via.driver.v2.analytics.events.PlatePreChosenReason
import via.driver.v2.analytics.events.ShiftEnded
import via.driver.v2.analytics.events.StartShiftButtonTapped
import via.driver.v2.analytics.events.SuccessfulStartShift
import via.driver.v2.analytics.events.VerifyLicensePlateNumberDialogConfirmTapped
import via.driver.v2.analytics.events.VerifyLicensePlateNumberDialogDisplayed
import via.driver.v2.analytics.events.VerifyLicensePlateNumberDialogIncorrectTapped
import via.driver.v2.analytics.events.WaitingForPlanAfterStartShift
import via.driver.v2.datatracking.ConsentUpdateState
import via.driver.v2.datatracking.DataTrackingRepository
import via.driver.v2.model.navigation.toLocationHistory
import via.driver.v2.model.shift.AvailableShiftData
import via.driver.v2.model.shift.BaseShiftData
import via.driver.v2.model.shift.FixedLineShiftData
import via.driver.v2.model.shift.PreBookedShiftData
import via.driver.v2.model.shift.ShiftType
import via.driver.v2.network.feng.FengResponse
import via.driver.v2.plan.PlanAndRouteRepository
import via.driver.v2.tripDetails.TripDetailsItem
import via.driver.v2.tripDetails.TripDetailsUiData
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Open so that subclasses can override getAvailableShifts, onAvailableShiftsReceived,
 * onAvailableShiftsError and isShiftOn. Through the protected mutableIsLoading and
 * mutableAvailableShiftsError accessors they drive the same LiveData that the screens observe.
 */
open class ShiftViewModel @Inject constructor(
    application: Application,
    val shiftRepository: ShiftRepository,
    val planAndRouteRepository: PlanAndRouteRepository,
    private var config: ShiftViewModelConfig,
    private val consentRepository: DataTrackingRepository,
    private val availableShiftsDataMapper: AvailableShiftsDataMapper,
) : ViaAndroidViewModel(application) {
    /**
     * Used only inside continueAfterPlateChosen. It is reset to false at the start of each call
     * and set to true only when several lines exist and no saved line applies.
     */
    private var shouldShowTripDetails: Boolean = false
    /**
     * Set from each getAvailableShifts request. Outside the day-plan cases, a true value makes
     * onAvailableShiftsReceived only store the data instead of running the start flow.
     */
    protected var shouldUpdateAvailableShifts: Boolean = false
    /**
     * Sent as location history with the start request. It stays null until updateLocation is first
     * called, and then no location goes with the request.
     */
    private var lastLocation: Location? = null
    /**
     * Last shift status from the plan repository. onShiftDetailsUpdated compares against it to
     * skip repeated statuses, and the pending timer re-applies it.
     */
    private var shiftStatusUiData: ShiftStatusUIData? = null
    /**
     * Computed from the consent check when fetching available shifts fails, and cleared by
     * onConsentUpdated once consent allows a start.
     */
    var isConsentMissing: Boolean = false
        private set
    /**
     * selectShift copies this onto the shift it looks up, because that lookup returns the stored
     * shift object, which may carry no plate. An active shift status overwrites it.
     */
    private var selectedPlateNumber: String? = null
    /**
     * Set from the latest status and reported in the ShiftStarted analytics event.
     */
    private var isFlexShift: Boolean = false
    /**
     * Keeps the still-valid half of a failed fixed-line start for preselection on retry. It is
     * cleared after chooseSavedPlate uses it, on general errors, and when the driver declines to
     * retry.
     */
    private var lastStartShiftData: LastStartShiftData? = null
    /**
     * Kept from the last request, and reused by reloadShifts.
     */
    protected var continueWithStartShiftFlow: Boolean = true
    /**
     * Posted with postValue through resetScreen, so it can be signalled from any thread.
     */
    val resetSignal: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * Null until the first status or start request. Written only on the main thread, and the
     * source of both progress mediators.
     */
    private val _shiftPlanState: MutableLiveData<ShiftPlanState> = MutableLiveData()
    val shiftPlanState: LiveData<ShiftPlanState> get() = _shiftPlanState
    val refreshTrigger: VoidSingleLiveEvent = VoidSingleLiveEvent()
    var shiftData: ShiftData = ShiftData()
        private set
    var selectedShift: BaseShiftData = BaseShiftData()
        private set
    private val _showTripDetailsDialog: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Exposes the trip details dialog visibility flag; showTripDetails, requestTripDetailsDialog
     * and hidePlateDialog write it.
     */
    val plateDialogVisible: LiveData<Boolean> get() = _showTripDetailsDialog
    private val _isLoading: MutableLiveData<Boolean> = MutableLiveData()
    val loadingState: LiveData<Boolean> get() = _isLoading
    /**
     * The same object as _isLoading, exposed so subclasses can set loading themselves.
     */
    protected val mutableIsLoading: MutableLiveData<Boolean> get() = _isLoading
    /**
     * Fired both when the plate check dialog is shown and when the start request succeeds.
     */
    val startShiftEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val _errorDialog: MutableLiveData<ErrorDialogUiData> = MutableLiveData()
    val errorState: LiveData<ErrorDialogUiData> get() = _errorDialog
    /**
     * Null hides the end shift dialog; confirm and cancel both reset it to null.
     */
    private val _endShiftDialog: MutableLiveData<EndShiftConfirmationDialogUiData?> = MutableLiveData()
    val endShiftState: LiveData<EndShiftConfirmationDialogUiData?> get() = _endShiftDialog
    val retryState: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val _tripDetailsUiData: MutableLiveData<TripDetailsUiData> = MutableLiveData()
    val tripDetailsUiData: LiveData<TripDetailsUiData> get() = _tripDetailsUiData
    private val _isScreenLoading: MutableLiveData<Boolean> = MutableLiveData()
    val isScreenLoading: LiveData<Boolean> get() = _isScreenLoading
    private val _plateDialogAction: MutableLiveData<PlateDialogAction> = MutableLiveData()
    val dialogAction: LiveData<PlateDialogAction> get() = _plateDialogAction
    /**
     * Fed from _shiftPlanState in init, and also written directly by startEndShiftProgress and
     * stopEndShiftProgress.
     */
    private val _endShiftProgress: MediatorLiveData<ShiftProgressData> = MediatorLiveData()
    val shiftNavigation: LiveData<ShiftProgressData> get() = _endShiftProgress
    private val _startShiftProgress: MediatorLiveData<ShiftProgressData> = MediatorLiveData()
    val startShiftNavigation: LiveData<ShiftProgressData> get() = _startShiftProgress
    val availableShiftsEvent: SingleLiveEvent<AvailableShiftData> = SingleLiveEvent()
    val endShiftSignal: VoidSingleLiveEvent = VoidSingleLiveEvent()
    /** The shift state of the plan repository, for screens that observe it as LiveData. */
    val shiftUpdates: LiveData<ShiftStatusUIData> = planAndRouteRepository.shiftStateFlow.asLiveData()
    /**
     * True while the plan repository reports the shift as active.
     */
    val shiftActiveState: LiveData<Boolean> = shiftUpdates.map { it.isActive }
    /**
     * Starts as false. Only the day-plan error path sets it to true, and
     * onAvailableShiftsErrorShown resets it.
     */
    private val _availableShiftsError: MutableLiveData<Boolean> = MutableLiveData(false)
    val availableShiftsErrorState: LiveData<Boolean> get() = _availableShiftsError
    protected val mutableAvailableShiftsError: MutableLiveData<Boolean> get() = _availableShiftsError
    /**
     * Defaults to true and follows the stops flow: true only when stops exist and all their tasks
     * are finished. The end dialog events log its negation.
     */
    private var endShiftFromMenu: Boolean = true

    /**
     * The collectors start when the ViewModel is created and stop when viewModelScope is
     * cancelled. The mediator sources are registered after them in the same constructor call.
     */
    init {
        viewModelScope.launch {
            // Results of shiftRepository.getAvailableShifts arrive here, not as a return value, so
            // every fetch is handled by this collector.
            shiftRepository.getShiftStateFlow().collect { result ->
                if (result is ShiftResult.Success) {
                    onAvailableShiftsReceived(result.data)
                } else if (result is ShiftResult.Error) {
                    onAvailableShiftsError(result.error)
                }
            }
        }
        viewModelScope.launch {
            planAndRouteRepository.shiftStateFlow.collect { shiftUiData ->
                if (shiftUiData.shiftType != ShiftType.UNKNOWN) {
                    onShiftDetailsUpdated(shiftUiData, false)
                }
            }
        }
        viewModelScope.launch {
            planAndRouteRepository.getStopsFlow().collect { planState ->
                val stops = planState.stops
                // A null stop list counts as unfinished, which sets endShiftFromMenu to false.
                setEndShiftFromMenu(stops != null && stops.isAllTasksFinished)
            }
        }
        // A MediatorLiveData observes its sources only while it has active observers. When both
        // progress streams are observed, onShiftPlanStateChanged runs once per mediator for each
        // state change.
        _endShiftProgress.addSource(_shiftPlanState) { onShiftPlanStateChanged(it) }
        _startShiftProgress.addSource(_shiftPlanState) { onShiftPlanStateChanged(it) }
    }

    /**
     * Null until the first status arrives, so progress data built before then carries no shift id.
     */
    fun currentShiftId(): String? {
        return shiftStatusUiData?.shiftId
    }

    /**
     * Reads the current config, which refreshConfig may replace at runtime.
     */
    private fun isDayPlanEnabled(): Boolean {
        return config.getDayPlanEnabled()
    }

    private fun continueStartShiftFlow() {
        proceedWithStartShift()
    }

    /**
     * Plate, line and start-internal errors get a title by shift type, and end-internal errors get
     * the matching end title. For example, a PlateError on a FIXED_LINE shift shows
     * start_shift_error_title_fixed_line. Any other type falls back to the server title, and a
     * null error gives a null title.
     */
    private fun getErrorTitle(error: BaseError?): String? {
        return when (error?.errorType) {
            ErrorType.PlateError, ErrorType.LineError, ErrorType.StartShiftInternalError -> when (selectedShift.shiftType) {
                ShiftType.PREBOOKED -> context.getString(R.string.start_shift_error_title_prebooked)
                ShiftType.FIXED_LINE -> context.getString(R.string.start_shift_error_title_fixed_line)
                else -> error?.title
            }

            ErrorType.EndShiftInternalError -> when (selectedShift.shiftType) {
                ShiftType.PREBOOKED -> context.getString(R.string.end_shift_error_title_prebooked)
                ShiftType.FIXED_LINE -> context.getString(R.string.end_shift_error_title_fixed_line)
                else -> error?.title
            }

            else -> error?.title
        }
    }

    /**
     * Both the feature flag and the adapter's locked state must be true.
     */
    private fun isPlateLockingEnabled(): Boolean {
        return config.isLicensePlateLockingEnabled() && AppContext.getConfigAdapter().isPlateLocked()
    }

    /**
     * The data is always stored first, so later lookups work even when no auto start happens. Auto
     * start needs both the request flag and the consent check. It picks the first shift in map
     * iteration order, and with an empty map it shows an error only under a day plan.
     */
    private fun handleAvailableShifts(data: AvailableShiftData, continueWithStartShiftFlow: Boolean) {
        setAvailableShiftData(data)
        if (continueWithStartShiftFlow && isAllowedToStartShift()) {
            val shift = data.availableShifts.values.firstOrNull()
            if (shift != null) {
                // Logged before the type check, so a shift that is neither prebooked nor fixed
                // line is logged as an auto start with no further action.
                logAutoStartShift()
                if (shift is PreBookedShiftData) {
                    selectedShift = shift
                    // A prebooked shift skips plate and line selection and goes straight to the
                    // plate check.
                    proceedWithStartShift()
                } else if (shift is FixedLineShiftData) {
                    handleFixedLineShifts(data)
                }
            } else if (isDayPlanEnabled()) {
                handleShiftError(ViaError(ErrorType.GetAvailableShiftsInternalError, getString(R.string.no_available_shifts_error)))
            }
        }
    }

    /**
     * Keeps the plate in the field and on the selected shift, and saves it as the last used plate,
     * even when it is null.
     */
    private fun setPlateNumber(plateNumber: String?) {
        selectedPlateNumber = plateNumber
        selectedShift.licensePlate = plateNumber
        context.saveLastUsedLicensePlate(plateNumber)
    }

    /**
     * Changes the current dialog object in place without emitting, so observers are not notified.
     */
    private fun markErrorDialogShown() {
        _errorDialog.value?.isHandled = true
    }

    /**
     * Makes sure the selected shift has a plate before starting. With no plates it shows the
     * missing plate error. With several it shows the trip details dialog and returns. With exactly
     * one it takes that plate, for example ["A"] gives "A".
     */
    private fun proceedWithStartShift() {
        if (selectedShift.licensePlate.isNullOrEmpty()) {
            val availablePlates = shiftData.availableShiftsData?.availablePlates
            if (availablePlates.isNullOrEmpty()) {
                onMissingPlate()
                return
            }
            if (availablePlates.size != 1) {
                val lineId = selectedShift.lineId
                val lineName = selectedShift.lineName
                showTripDetails(
                    null,
                    if (selectedShift.isOnDemandShift()) {
                        TripDetailsItem.FixedLineData(lineId ?: "", lineName ?: "", selectedShift.shiftId, selectedShift.description)
                    } else if (lineId != null && lineName != null) {
                        TripDetailsItem.FixedLineData(lineId, lineName, selectedShift.shiftId, selectedShift.description)
                    } else {
                        null
                    },
                )
                return
            }
            selectedShift.licensePlate = availablePlates[0]
        }
        // When the plate must be checked, the start waits for onPlateConfirmed. The auto-selected
        // log fires only when shiftData reports a single plate or a single shift.
        if (shouldVerifyPlate()) {
            startShiftEvent.value = true
            _plateDialogAction.value = PlateDialogAction.SHOW
            if (isPlateAutoSelected()) {
                logEvent(PlatePreChosen(selectedShift.licensePlate, PlatePreChosenReason.ONE_AVAILABLE_PLATE.analyticsValue))
            }
            logEvent(VerifyLicensePlateNumberDialogDisplayed(selectedShift.shiftId, selectedShift.licensePlate))
        } else {
            // With no check needed, the shift starts at once. The locked-plate reason is logged
            // only when the locked plate is among the available plates.
            if (isLockedPlateInAvailablePlates()) {
                logEvent(PlatePreChosen(selectedShift.licensePlate, PlatePreChosenReason.LOCKED_PLATE.analyticsValue))
            }
            startShift()
        }
    }

    private fun isRentalEnabled(): Boolean {
        return config.isRentalEnabled()
    }

    /**
     * Maps plan states to progress flags: the two waiting states show progress, ON and OFF hide
     * it, and any other state, including START_SHIFT_REQUEST_PENDING, changes nothing.
     */
    private fun onShiftPlanStateChanged(state: ShiftPlanState) {
        when (state) {
            ShiftPlanState.WAITING_FOR_PLAN_AFTER_END_SHIFT -> startEndShiftProgress()
            ShiftPlanState.WAITING_FOR_PLAN_AFTER_START_SHIFT -> startStartShiftProgress()
            ShiftPlanState.ON -> stopStartShiftProgress()
            ShiftPlanState.OFF -> stopEndShiftProgress()
            else -> {}
        }
    }

    /**
     * An unknown id gives a new empty BaseShiftData, not null.
     */
    private fun getAvailableShift(shiftId: String): BaseShiftData {
        return shiftData.availableShiftsData?.availableShifts?.get(shiftId) ?: BaseShiftData()
    }

    /**
     * Without a day plan it looks the id up in the available shift map. With one it searches
     * futurePlannedShifts and builds a BaseShiftData whose last argument is true only when the
     * planned shift has a plate. Null means the id was not found.
     */
    private fun findShiftToStart(shiftId: String): BaseShiftData? {
        return when (config.getDayPlanEnabled()) {
            false -> shiftData.availableShiftsData?.availableShifts?.get(shiftId)
            true -> {
                val plannedShift = shiftData.availableShiftsData?.futurePlannedShifts?.firstOrNull { it.shiftId == shiftId }
                plannedShift?.let {
                    BaseShiftData(it.type, shiftId, it.lineId, it.lineName, it.licensePlate, it.description, it.licensePlate != null)
                }
            }
        }
    }

    private fun setAvailableShiftData(data: AvailableShiftData?) {
        shiftData.availableShiftsData = data
    }

    /**
     * Logs only when isActive changed. Statuses other than ON and OFF log nothing.
     */
    private fun logShiftStatusChange(hasNewState: Boolean, shiftStatus: ShiftStatusValue) {
        if (hasNewState) {
            when (shiftStatus) {
                ShiftStatusValue.ON -> logEvent(ShiftStarted(ShiftManager.ShiftVersion.V2.toString(), "", isFlexShift))
                ShiftStatusValue.OFF -> logEvent(ShiftEnded())
                else -> {}
            }
        }
    }

    /**
     * 60 seconds, that is 60000 ms.
     */
    private fun getPendingTimeoutMillis(): Long {
        return TimeUnit.SECONDS.toMillis(60L)
    }

    /**
     * A null id is ignored. Otherwise the shift is looked up, given the chosen plate, and passed
     * to proceedWithStartShift.
     */
    private fun selectShift(shiftId: String?) {
        if (shiftId != null) {
            selectedShift = getAvailableShift(shiftId)
            selectedShift.licensePlate = selectedPlateNumber
            continueStartShiftFlow()
        }
    }

    /**
     * Starts on its own only with exactly one shift and exactly one plate. Any other count goes to
     * plate selection.
     */
    private fun handleFixedLineShifts(data: AvailableShiftData) {
        if (data.availableShifts.size == 1) {
            selectedShift = data.availableShifts.values.first()
            if (data.availablePlates.size == 1) {
                selectedShift.licensePlate = data.availablePlates[0]
                logEvent(PlatePreChosen(data.availablePlates[0], PlatePreChosenReason.ONE_AVAILABLE_PLATE.analyticsValue))
                proceedWithStartShift()
            } else {
                selectPlateForShift()
            }
        } else {
            selectPlateForShift()
        }
    }

    /**
     * The analytics event reports the stored last used plate, but the plate actually chosen comes
     * from lastStartShiftData. It is cleared only after choosePlate returns, so
     * continueAfterPlateChosen can still read its shiftId.
     */
    private fun chooseSavedPlate() {
        logEvent(PlatePreChosen(context.getLastUsedLicensePlate(), PlatePreChosenReason.LAST_USED_PLATE_SAVED.analyticsValue))
        val savedPlate = lastStartShiftData?.licensePlate
        choosePlate(savedPlate, !lastStartShiftData?.licensePlate.isNullOrEmpty())
        lastStartShiftData = null
    }

    /**
     * A null plate is still saved, and the dialog then gets no preselected plate item.
     */
    private fun choosePlate(plateNumber: String?, isPlateLocked: Boolean) {
        setPlateNumber(plateNumber)
        continueAfterPlateChosen(plateNumber?.let { TripDetailsItem.PlatesData(it, isPlateLocked) })
    }

    /**
     * Zero plates gives the missing plate error, and one plate is chosen as locked. With several,
     * the saved last used plate only prefills the dialog and is not set on the selected shift. For
     * example, plates ["A","B"] with saved "B" shows B preselected and unlocked.
     */
    private fun choosePlateFromList(plates: List<String>) {
        when (plates.size) {
            0 -> onMissingPlate()
            1 -> {
                logEvent(PlatePreChosen(plates.first(), PlatePreChosenReason.ONE_AVAILABLE_PLATE.analyticsValue))
                choosePlate(plates.first(), true)
            }

            else -> {
                var chosenPlate: TripDetailsItem.PlatesData? = null
                if (hasSavedLastUsedPlate(plates)) {
                    logEvent(PlatePreChosen(context.getLastUsedLicensePlate(), PlatePreChosenReason.LAST_USED_PLATE_SAVED.analyticsValue))
                    val lastUsedPlate = context.getLastUsedLicensePlate()
                    if (lastUsedPlate != null) {
                        chosenPlate = TripDetailsItem.PlatesData(lastUsedPlate, false)
                    }
                }
                requestTripDetailsDialog()
                continueAfterPlateChosen(chosenPlate)
            }
        }
    }

    /**
     * Uses an exact, case-sensitive match, unlike the locked plate check.
     */
    private fun hasSavedLastUsedPlate(plates: List<String>): Boolean {
        if (config.getSaveLastUsedLicensePlate()) {
            val lastUsedPlate = context.getLastUsedLicensePlate()
            return plates.contains(lastUsedPlate)
        }
        return false
    }

    /**
     * Skipped when the state is already OFF, which happens when the status update arrived before
     * the end callback. The timer delays first, so setting the state after launching it is in
     * time.
     */
    private fun setShiftInWaitingForPlanModeAfterEndShift() {
        if (shiftPlanState.value != ShiftPlanState.OFF) {
            viewModelScope.launch { startPendingTimer() }
            _shiftPlanState.value = ShiftPlanState.WAITING_FOR_PLAN_AFTER_END_SHIFT
        }
    }

    /**
     * True only when exactly one available line has the saved shift id. A missing id gives false.
     */
    private fun hasSavedValidLine(): Boolean {
        val shiftId = lastStartShiftData?.shiftId ?: return false
        return availableLines().filter { shiftId == it.shiftId }.size == 1
    }

    private fun setShiftInWaitingForPlanModeAfterStartShift() {
        // Skipped when the status already reported ON before the start callback ran.
        if (shiftPlanState.value != ShiftPlanState.ON) {
            viewModelScope.launch { startPendingTimer() }
            _shiftPlanState.value = ShiftPlanState.WAITING_FOR_PLAN_AFTER_START_SHIFT
        }
    }

    /**
     * Exact match against the plate saved after a failed line error.
     */
    private fun hasSavedPlate(plates: List<String>): Boolean {
        val savedPlate = lastStartShiftData?.licensePlate ?: return false
        return plates.contains(savedPlate)
    }

    /**
     * Success is logged only when leaving a waiting state with an active shift. isShiftOn reads
     * shiftStatusUiData, which onShiftDetailsUpdated sets before calling this. Statuses other than
     * ON and OFF leave the state unchanged.
     */
    private fun updateShiftPlanState(shiftStatus: ShiftStatusUIData) {
        when (shiftStatus.shiftStatus) {
            ShiftStatusValue.ON -> {
                if (isOnWaitingForPlanMode() && isShiftOn()) {
                    val lineId = shiftStatus.lineId
                    val lineName = shiftStatus.lineName
                    val licensePlate = shiftStatus.licensePlate
                    logEvent(SuccessfulStartShift(licensePlate, lineName, lineId))
                }
                _shiftPlanState.value = ShiftPlanState.ON
            }

            ShiftStatusValue.OFF -> _shiftPlanState.value = ShiftPlanState.OFF
            else -> {}
        }
    }

    private fun isPlateAutoSelected(): Boolean {
        return shiftData.hasSinglePlate || shiftData.hasSingleShift
    }

    private fun stopEndShiftProgress() {
        _endShiftProgress.value = ShiftProgressData(currentShiftId(), false)
    }

    /**
     * Shows the dialog without updating tripDetailsUiData, so it shows whatever data was set last.
     */
    private fun requestTripDetailsDialog() {
        _showTripDetailsDialog.value = true
    }

    private fun stopStartShiftProgress() {
        _startShiftProgress.value = ShiftProgressData(selectedShift.shiftId, false)
    }

    // Remembers the part of a fixed line start request that was valid, so it can be pre-selected on retry.
    private fun saveLastStartShiftData(errorType: StartShiftErrorType) {
        // Cleared first, so a non-fixed-line shift or a missing shift id leaves nothing saved. A
        // line error keeps the plate, and a plate error keeps the shift.
        lastStartShiftData = null
        if (selectedShift.shiftType == ShiftType.FIXED_LINE) {
            if (errorType == StartShiftErrorType.Line) {
                lastStartShiftData = LastStartShiftData(licensePlate = selectedShift.licensePlate)
            } else if (errorType == StartShiftErrorType.Plate) {
                val shiftId = selectedShift.shiftId
                if (shiftId != null) {
                    lastStartShiftData = LastStartShiftData(shiftId = shiftId)
                }
            }
        }
    }

    /**
     * Applies only when personalized tracking is enabled. A missing or disallowing consent status
     * blocks the start, unless the latest consent update reported Success.
     */
    private fun isAllowedToStartShift(): Boolean {
        if (config.isPersonalizedDataTrackingEnabled()) {
            val status = consentRepository.getConsentStatus()
            if ((status == null || !status.isAllowedToStartShift()) &&
                consentRepository.consentFlow.value !is ConsentUpdateState.Success
            ) {
                return false
            }
        }
        return true
    }

    /**
     * The check dialog needs the day plan off, confirmation required, the plate auto-selected or
     * at most one line, and the locked plate not among the available plates.
     */
    private fun shouldVerifyPlate(): Boolean {
        val requireConfirmation = config.getRequireConfirmationOfAssignedPlate()
        return !config.getDayPlanEnabled() && requireConfirmation && (isPlateAutoSelected() || !hasMultipleLines()) &&
            !isLockedPlateInAvailablePlates()
    }

    /**
     * Priority order: the locked plate if it is available, then the plate saved from a failed
     * start, then the plate list. The last two steps are the same whether or not locking applies.
     */
    private fun selectPlateForShift() {
        val lockedPlate = AppContext.getConfigAdapter().getPlateNumberIfLocked()
        val plates = availablePlates()
        if (!lockedPlate.isNullOrEmpty() && isPlateLockingEnabled()) {
            if (isLockedPlateInAvailablePlates(plates, lockedPlate)) {
                logEvent(PlatePreChosen(lockedPlate, PlatePreChosenReason.LOCKED_PLATE.analyticsValue))
                choosePlate(lockedPlate, true)
            } else if (hasSavedPlate(plates)) {
                chooseSavedPlate()
            } else {
                choosePlateFromList(plates)
            }
        } else if (hasSavedPlate(plates)) {
            chooseSavedPlate()
        } else {
            choosePlateFromList(plates)
        }
    }

    /**
     * Default arguments are read fresh on each call. The comparison ignores case, so "ab1" matches
     * "AB1".
     */
    private fun isLockedPlateInAvailablePlates(
        plates: List<String> = availablePlates(),
        lockedPlate: String? = AppContext.getConfigAdapter().getPlateNumberIfLocked(),
    ): Boolean {
        if (lockedPlate != null && isPlateLockingEnabled()) {
            return plates.any { it.equals(lockedPlate, ignoreCase = true) }
        }
        return false
    }

    private fun startEndShiftProgress() {
        _endShiftProgress.value = ShiftProgressData(currentShiftId(), true)
    }

    /**
     * With several lines it reuses a saved valid line or falls back to the dialog. Otherwise it
     * goes on to start. LinePreChosen may log a null id when nothing was saved.
     */
    private fun continueAfterPlateChosen(chosenPlate: TripDetailsItem.PlatesData?) {
        shouldShowTripDetails = false
        val hasMultipleLines = hasMultipleLines()
        if (hasMultipleLines) {
            if (hasSavedValidLine()) {
                logEvent(LinePreChosen(lastStartShiftData?.shiftId, LinePreChosenReason.HAS_SAVED_AND_VALID_LINE.analyticsValue))
                selectShift(lastStartShiftData?.shiftId)
            } else {
                shouldShowTripDetails = true
            }
        } else {
            val lines = shiftData.availableShiftsData?.lines
            if (lines != null && lines.size == 1) {
                logEvent(LinePreChosen(lastStartShiftData?.shiftId, LinePreChosenReason.HAS_ONLY_ONE_LINE.analyticsValue))
            }
            proceedWithStartShift()
        }
        if (shouldShowTripDetails) {
            showTripDetails(chosenPlate, null)
        }
    }

    private fun onMissingPlate() {
        handleShiftError(ViaError(ErrorType.MissingPlateError, getString(R.string.missing_plate_error)))
    }

    /**
     * New instances drop the previous selection and the fetched data. lastStartShiftData is kept
     * so a retry can still preselect.
     */
    private fun resetShiftData() {
        selectedShift = BaseShiftData()
        shiftData = ShiftData()
        selectedPlateNumber = null
    }

    private fun startStartShiftProgress() {
        _startShiftProgress.value = ShiftProgressData(selectedShift.shiftId, true)
    }

    private fun showErrorDialog(error: BaseError?, errorType: StartShiftErrorType) {
        _errorDialog.value = ErrorDialogUiData(getErrorTitle(error), error?.message, errorType)
    }

    /**
     * Every plate is listed as unlocked, even when chosenPlate is passed as locked.
     */
    private fun showTripDetails(chosenPlate: TripDetailsItem.PlatesData?, chosenLine: TripDetailsItem.FixedLineData?) {
        val plates = availablePlates().map { TripDetailsItem.PlatesData(it, false) }
        _tripDetailsUiData.value = TripDetailsUiData(plates, chosenPlate, availableLines(), chosenLine)
        _showTripDetailsDialog.value = true
    }

    private fun isOnWaitingForPlanMode(): Boolean {
        return shiftPlanState.value == ShiftPlanState.WAITING_FOR_PLAN_AFTER_START_SHIFT ||
            shiftPlanState.value == ShiftPlanState.WAITING_FOR_PLAN_AFTER_END_SHIFT
    }

    private fun availableLines(): List<TripDetailsItem.FixedLineData> {
        return shiftData.availableShiftsData?.lines ?: emptyList()
    }

    private fun logAutoStartShift() {
        Timber.i("Starting shift automatically")
        logEvent(AutoStartShiftMode())
    }

    // Re-applies the last known shift status if no plan arrived while waiting.
    private suspend fun startPendingTimer() {
        // Runs on the main thread because the status re-apply writes LiveData values. When
        // viewModelScope is cancelled, the delay is cancelled too.
        withContext(Dispatchers.Main) {
            delay(getPendingTimeoutMillis())
            // When the plan arrived in time, the state is already ON or OFF and nothing happens.
            // Otherwise the last status is applied again, which ends the waiting state.
            if (isOnWaitingForPlanMode()) {
                shiftStatusUiData?.let { updateShiftPlanState(it) }
            }
        }
    }

    /**
     * For prebooked data the plates come from the shifts themselves, with nulls dropped and
     * duplicates kept. Otherwise the server's plate list is used.
     */
    private fun availablePlates(): List<String> {
        val data = shiftData.availableShiftsData ?: return emptyList()
        return if (shiftData.isPrebooked()) {
            data.availableShifts.values.mapNotNull { it.licensePlate }
        } else {
            data.availablePlates
        }
    }

    protected open fun getAvailableShifts(
        continueWithStartShiftFlow: Boolean = true,
        shouldUpdateAvailableShifts: Boolean = false,
        isTriggeredBySpontaneousShift: Boolean = false,
    ) {
        // The flags are stored in fields because the response arrives later through the init
        // collector and reads them there.
        _isLoading.value = true
        this.continueWithStartShiftFlow = continueWithStartShiftFlow
        this.shouldUpdateAvailableShifts = shouldUpdateAvailableShifts
        val flags = getAvailableShiftsFlags(isTriggeredBySpontaneousShift)
        viewModelScope.launch {
            shiftRepository.getAvailableShifts(flags, this@ShiftViewModel.continueWithStartShiftFlow)
        }
    }

    fun onEndShiftDialogConfirmed() {
        logEvent(EndShiftDialogConfirmTapped(!endShiftFromMenu))
        endShift()
        _endShiftDialog.value = null
    }

    /**
     * Rebuilds config from the global config store. The positional argument order must match the
     * ShiftViewModelConfig constructor.
     */
    fun refreshConfig() {
        val appConfig = ViaDriverApp.getConfigStore().config
        val saveLastUsedLicensePlate = appConfig.features.login.saveLastUsedLicensePlate
        val requireConfirmationOfAssignedPlate: Boolean = appConfig.features.startShift.requireConfirmationOfAssignedPlate
        val dayPlanEnabled = appConfig.features.dayPlan.enabled
        val licensePlateLockingEnabled = appConfig.features.licensePlateLocking.enabled
        val rentalEnabled = appConfig.features.rentalMenuItem.enabled
        val personalizationEnabled = appConfig.features.dataTracking.personalizationEnabled
        val enableUnplannedShifts = appConfig.flexity.enableUnplannedShifts
        config = ShiftViewModelConfig(
            saveLastUsedLicensePlate,
            requireConfirmationOfAssignedPlate,
            dayPlanEnabled,
            licensePlateLockingEnabled,
            rentalEnabled,
            personalizationEnabled,
            enableUnplannedShifts,
        )
    }

    fun logEndShiftPopUp(isPendingTask: Boolean) {
        logEvent(EndShiftPopUpDisplay(isPendingTask))
    }

    /**
     * Builds a shift with no line or description, passing true as the last argument.
     */
    fun setPendingShift(shiftId: String, plateNumber: String, shiftType: ShiftType) {
        selectedShift = BaseShiftData(shiftType, shiftId, null, null, plateNumber, null, true)
    }

    /**
     * With a day plan, the error only raises a flag for the screen. Otherwise a non-null error is
     * logged and shown, and a null error only clears loading.
     */
    protected open fun onAvailableShiftsError(error: BaseError?) {
        Timber.i("Error while getting available shifts %s", error?.message)
        isConsentMissing = !isAllowedToStartShift()
        val dayPlanEnabled = config.getDayPlanEnabled()
        if (dayPlanEnabled) {
            _availableShiftsError.value = true
        } else if (error != null) {
            val message: String = error.message
            logEvent(GetAvailableShiftsError(message, error.errorType.ordinal))
            handleShiftError(error)
        }
        _isLoading.value = false
    }

    fun onAvailableShiftsErrorShown() {
        _availableShiftsError.value = false
    }

    protected open fun onAvailableShiftsReceived(data: AvailableShiftData) {
        // Example: with the day plan on, shouldContinueWithStartShiftFlow false and no future
        // shifts, the second case applies and the data is only stored.
        val hasFuturePlannedShifts = !data.futurePlannedShifts.isNullOrEmpty()
        logAvailableShiftsData(data)
        // With a day plan, shifts are only stored unless the server asks to continue the start shift flow.
        val shouldOnlyUpdateData = when {
            isDayPlanEnabled() && !data.shouldContinueWithStartShiftFlow && hasFuturePlannedShifts &&
                !data.futurePlannedShifts.isNullOrEmpty() -> true

            isDayPlanEnabled() && !data.shouldContinueWithStartShiftFlow &&
                (!hasFuturePlannedShifts || !continueWithStartShiftFlow) -> true

            else -> shouldUpdateAvailableShifts
        }
        // The store-only path leaves isLoading unchanged and fires no refreshTrigger. Only the
        // full handling path clears loading.
        if (shouldOnlyUpdateData) {
            setAvailableShiftData(data)
        } else {
            // Passes the field from the last request, not the server's
            // shouldContinueWithStartShiftFlow.
            handleAvailableShifts(data, continueWithStartShiftFlow)
            refreshTrigger.setNullValue()
            _isLoading.value = false
        }
    }

    fun updateLocation(location: Location) {
        lastLocation = location
    }

    /**
     * The reset comes first, so the new fetch does not reuse the old selection.
     */
    fun startShiftManually(isTriggeredBySpontaneousShift: Boolean = false) {
        resetShiftData()
        getAvailableShifts(isTriggeredBySpontaneousShift = isTriggeredBySpontaneousShift)
    }

    fun refreshAvailableShifts() {
        getAvailableShifts()
    }

    fun onShiftDetailsUpdated(shiftUiData: ShiftStatusUIData, shouldUpdateAvailableShifts: Boolean = false) {
        // A repeated status outside the waiting states only fires a refresh. While waiting, even a
        // repeated status is processed again so the state can settle.
        if (shiftStatusUiData == shiftUiData && !isOnWaitingForPlanMode()) {
            refreshTrigger.setNullValue()
        } else {
            // On the first status the previous value is null, so nothing is logged even though
            // hasNewState is true.
            val hasNewState = shiftStatusUiData?.isActive != shiftUiData.isActive
            if (shiftStatusUiData != null) {
                logShiftStatusChange(hasNewState, shiftUiData.shiftStatus)
            }
            shiftStatusUiData = shiftUiData
            resetScreen(false)
            updateShiftPlanState(shiftUiData)
            shiftData.shiftStatusUIData = shiftUiData
            isFlexShift = shiftUiData.shiftType == ShiftType.FLEX
            // Active shifts keep their plate for later. Inactive shifts under a day plan signal
            // the end. Otherwise the shifts reload when asked, or the screen just refreshes.
            if (shiftUiData.isActive) {
                selectedPlateNumber = shiftUiData.licensePlate
                refreshTrigger.setNullValue()
            } else if (isDayPlanEnabled() && !shiftUiData.isActive) {
                endShiftSignal.setNullValue()
            } else if (shouldUpdateAvailableShifts) {
                reloadShifts()
            } else {
                refreshTrigger.setNullValue()
            }
        }
    }

    /**
     * Maps each error type to a dialog category. Only plate and line errors save partial data for
     * a retry, and internal errors clear it.
     */
    fun handleShiftError(error: BaseError) {
        when (error.errorType) {
            ErrorType.PlateError -> {
                val message: String = error.message
                logEvent(FailedStartShiftPlate(message, error.errorType.ordinal))
                val errorType = StartShiftErrorType.Plate
                saveLastStartShiftData(errorType)
                showErrorDialog(error, errorType)
            }

            ErrorType.LineError -> {
                val message: String = error.message
                logEvent(FailedStartShiftLine(message, error.errorType.ordinal))
                val errorType = StartShiftErrorType.Line
                saveLastStartShiftData(errorType)
                showErrorDialog(error, errorType)
            }

            ErrorType.StartShiftInternalError,
            ErrorType.GetAvailableShiftsInternalError,
            ErrorType.EndShiftInternalError,
            -> {
                lastStartShiftData = null
                showErrorDialog(error, StartShiftErrorType.General)
            }

            ErrorType.MissingPlateError -> showErrorDialog(error, StartShiftErrorType.MissingPlate)
            else -> {
                Timber.i("Shift start error, unknown error type")
                showErrorDialog(error, StartShiftErrorType.General)
            }
        }
    }

    fun dismissError() {
        markErrorDialogShown()
    }

    /**
     * Only clears the flag; it never sets it again.
     */
    fun onConsentUpdated() {
        if (isAllowedToStartShift()) {
            isConsentMissing = false
        }
    }

    fun showEndShiftDialog(hasStudentsAndActiveDropoffs: Boolean) {
        _endShiftDialog.value = EndShiftConfirmationDialogUiData(
            shiftStatusUiData?.shiftType,
            hasStudentsAndActiveDropoffs,
            config.getDayPlanEnabled(),
        )
    }

    fun onEndShiftDialogCanceled() {
        logEvent(EndShiftDialogCancelTapped(!endShiftFromMenu))
        _endShiftDialog.value = null
    }

    fun onShiftHandled() {
        _plateDialogAction.value = PlateDialogAction.HANDLED
    }

    /**
     * postValue delivers on the main thread later, and several quick posts may arrive as only the
     * last value.
     */
    fun resetScreen(forceReset: Boolean) {
        resetSignal.postValue(forceReset)
    }

    fun onPlateDialogDismissed(shouldClose: Boolean) {
        if (shouldClose) {
            _plateDialogAction.value = PlateDialogAction.CLOSE
        } else {
            logEvent(VerifyLicensePlateNumberDialogIncorrectTapped(selectedShift.shiftId, selectedShift.licensePlate))
            _plateDialogAction.value = PlateDialogAction.INCORRECT_PLATE
        }
    }

    /**
     * CONFIRM is set even when startShift returns early because the shift lacks details.
     */
    fun onPlateConfirmed() {
        logEvent(VerifyLicensePlateNumberDialogConfirmTapped(selectedShift.shiftId, selectedShift.licensePlate))
        startShift()
        _plateDialogAction.value = PlateDialogAction.CONFIRM
    }

    /**
     * The no-plates event fires only when neither the plate list nor any shift has a plate.
     */
    protected fun logAvailableShiftsData(data: AvailableShiftData) {
        if (data.availableShifts.isEmpty()) {
            logEvent(GetAvailableShiftsEmpty())
        }
        val shiftsWithPlates = data.availableShifts.values.filter { !it.licensePlate.isNullOrEmpty() }
        val noShiftPlates = shiftsWithPlates.isEmpty()
        if (data.availablePlates.isEmpty() && noShiftPlates) {
            logEvent(GetAvailableShiftsNoPlates())
        }
    }

    fun setEndShiftFromMenu(endShiftFromMenu: Boolean) {
        this.endShiftFromMenu = endShiftFromMenu
    }

    /**
     * Emits only on a real change, so observers are not told twice.
     */
    fun setLoading(isLoading: Boolean) {
        if (_isScreenLoading.value != isLoading) {
            _isScreenLoading.value = isLoading
        }
    }

    fun reloadShifts() {
        getAvailableShifts(continueWithStartShiftFlow)
    }

    fun loadShifts(shouldContinueWithStartShiftFlow: Boolean) {
        getAvailableShifts(shouldContinueWithStartShiftFlow)
    }

    /**
     * Keeps the start flow flag at its default of true, but outside the day-plan cases the data is
     * only stored.
     */
    fun refreshShifts() {
        getAvailableShifts(shouldUpdateAvailableShifts = true)
    }

    /**
     * The plate is set first, so selectShift copies it onto the shift it looks up.
     */
    fun startFromTripDetails(startTripDetailsData: StartTripDetailsData) {
        setPlateNumber(startTripDetailsData.plateNumber)
        selectShift(startTripDetailsData.shiftId)
    }

    /**
     * Only fixed-line data can have multiple lines. Other types always give false.
     */
    fun hasMultipleLines(): Boolean {
        val shiftType = shiftData.availableShiftsData?.shiftType
        if (shiftType == ShiftType.FIXED_LINE) {
            val linesCount = shiftData.availableShiftsData?.lines?.size ?: 0
            return linesCount > 1
        }
        return false
    }

    /**
     * A null state means inactive. Pending and both waiting states count as active.
     */
    fun isShiftActive(): Boolean {
        val state = _shiftPlanState.value
        return state != null && state != ShiftPlanState.OFF
    }

    open fun isShiftOn(): Boolean {
        return shiftStatusUiData?.isActive ?: false
    }

    fun endShift() {
        // Progress is shown before the request. On success it remains until OFF arrives or the
        // timer re-applies the status; an error hides it at once.
        startEndShiftProgress()
        _isLoading.value = true
        shiftRepository.endShift(object : ViaCallback<FengResponse> {
            override fun onSuccess(result: FengResponse) {
                _isLoading.value = false
                Timber.i("End shift success")
                setShiftInWaitingForPlanModeAfterEndShift()
            }

            override fun onError(error: BaseError?) {
                Timber.e("Error while ending a shift %s", error?.message)
                _isLoading.value = false
                stopEndShiftProgress()
                if (error != null) {
                    val message: String = error.message
                    logEvent(FailedEndShift(message, error.errorType.ordinal))
                    handleShiftError(error)
                }
            }
        })
    }

    fun hidePlateDialog() {
        _showTripDetailsDialog.value = false
    }

    /**
     * Declining a retry drops the saved partial data, so the next attempt starts with no
     * preselection.
     */
    fun onErrorDialogAction(shouldRetry: Boolean) {
        if (!shouldRetry) {
            lastStartShiftData = null
        }
        retryState.value = shouldRetry
    }

    /**
     * Needs selectedShift ready to start. The state moves to pending before the request. On
     * success it waits for the plan, and on error only the progress is stopped.
     */
    fun startShift() {
        if (!selectedShift.canStartShift) {
            Timber.i("pending shift is missing details, can't start shift")
            return
        }
        startStartShiftProgress()
        _isLoading.value = true
        _shiftPlanState.value = ShiftPlanState.START_SHIFT_REQUEST_PENDING
        shiftRepository.startShift(
            selectedShift.shiftId,
            selectedShift.shiftType,
            selectedShift.licensePlate,
            lastLocation?.toLocationHistory(),
            object : ViaCallback<FengResponse> {
                override fun onSuccess(result: FengResponse) {
                    Timber.i("Start shift success")
                    logEvent(WaitingForPlanAfterStartShift(selectedShift.licensePlate, selectedShift.lineName))
                    setShiftInWaitingForPlanModeAfterStartShift()
                    startShiftEvent.value = true
                    _isLoading.value = false
                }

                override fun onError(error: BaseError?) {
                    Timber.e(
                        "Error while starting a shift type =  %s, message = %s",
                        error?.errorType,
                        error?.message,
                    )
                    stopStartShiftProgress()
                    if (error != null) {
                        val message: String = error.message
                        logEvent(FailedStartShift(message, error.errorType.ordinal))
                        handleShiftError(error)
                    }
                    _isLoading.value = false
                }
            },
        )
    }

    /**
     * A spontaneous shift sends no flags. A day plan sends GET_ALL_PLANNED_SHIFTS, plus the rental
     * flag when rental is enabled. Otherwise the flags are null.
     */
    protected fun getAvailableShiftsFlags(isTriggeredBySpontaneousShift: Boolean): List<String>? {
        var flags: List<String>? = null
        if (!isTriggeredBySpontaneousShift) {
            if (isDayPlanEnabled() && isRentalEnabled()) {
                flags = listOf("GET_ALL_PLANNED_SHIFTS", "ENRICH_PLANNED_SHIFTS_WITH_RENTAL_INFO")
            } else if (isDayPlanEnabled()) {
                flags = listOf("GET_ALL_PLANNED_SHIFTS")
            }
        }
        return flags
    }

    fun onEndShiftButtonTapped(source: String) {
        logEvent(EndShiftButtonTapped(source))
    }

    /**
     * Needs shiftData already loaded. An unknown id is only logged, and the analytics event uses
     * empty strings for a missing id or plate.
     */
    fun startShiftById(shiftId: String, logEvent: Boolean, source: AnalyticsScreen) {
        val shift = findShiftToStart(shiftId)
        if (shift != null) {
            if (logEvent) {
                this.logEvent(StartShiftButtonTapped(shift.shiftId ?: "", shift.licensePlate ?: "", source.analyticsValue))
            }
            selectedShift = shift
            proceedWithStartShift()
        } else {
            Timber.e("Failed to start shift, couldn't find shiftId $shiftId")
        }
    }

    companion object
}
