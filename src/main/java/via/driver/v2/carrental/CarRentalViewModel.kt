/*
 * Drives a driver's vehicle rental from loading it to ending it: it asks the repositories for
 * rental, shift and inspection data, turns the replies into one RentalUiData, and exposes screens,
 * dialogs, loaders and one-shot events as LiveData for the UI. The init block subscribes to the
 * repository flows and the shift state, so replies arrive through collectors rather than as return
 * values. Each user step ends in showRentalNextAction, which passes the current screen, rental
 * state, inspection flow and rental flags to a RentalRouter. The router then calls back one of the
 * action lambdas built in initRouter, such as creating, inspecting, starting or ending the rental.
 * Alongside this it tracks the Bluetooth adapter and a short-loop connection to the car for lock,
 * unlock and ignition commands, and it logs an analytics event for each request, reply, screen and
 * tap.
 */
package via.driver.v2.carrental

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.shift.ui.ShiftProgressData
import androidx.lifecycle.viewModelScope
import via.driver.R
import app.bluetooth.BluetoothState
import app.bluetooth.BluetoothStateMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.sheets.clearRentalTraceId
import app.sheets.getRentalTraceId
import app.sheets.saveRentalTraceId
import app.rental.ActionResult
import app.rental.BluetoothUiData
import via.driver.v2.carrental.CarServiceProvider
import app.rental.OngoingOperationUiData
import app.rental.PreviewState
import app.rental.PreviewUiData
import app.rental.RentalAction
import app.rental.RentalCardButtonAction
import app.rental.RentalActionCard
import app.rental.RentalConfiguration
import app.rental.InspectionFlow
import app.rental.RentalRouter
import app.rental.RentalScreen
import app.rental.RentalShiftData
import app.rental.RentalUiStateBuilder
import app.rental.StartButtonTextData
import app.rental.StartShiftData
import app.rental.VehicleOperation
import app.rental.WheelPosition
import timber.log.Timber
import app.util4.allGranted
import app.util4.hasBluetoothConnectPermission
import app.util4.SingleLiveEvent
import app.util4.VoidSingleLiveEvent
import via.driver.v2.vehicle.VehicleUiData
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.v2.analytics.data.InShiftAnalyticsData
import via.driver.v2.analytics.events.DeviceRentalsConnectionState
import via.driver.v2.analytics.events.FailedToParseExpectedPlateFromErrorParams
import via.driver.v2.analytics.events.RentalButtonAnalyticsName
import via.driver.v2.analytics.events.RentalErrorType
import via.driver.v2.analytics.events.RentalNoMatchingShiftForActiveRental
import via.driver.v2.analytics.events.RentalScreenAnalyticsName
import via.driver.v2.analytics.events.RentalsApiRequest
import via.driver.v2.analytics.events.RentalsApiResponse
import via.driver.v2.analytics.events.RentalsButtonTapped
import via.driver.v2.analytics.events.RentalsScreenDisplay
import via.driver.v2.analytics.events.RentalsShortLoopConditions
import via.driver.v2.analytics.events.StartShiftButtonTapped
import via.driver.v2.model.shift.AvailableShiftData
import via.driver.v2.model.shift.ShiftState
import via.driver.v2.network.rental.CarRentalApi
import via.driver.v2.network.rental.RentalData
import via.driver.v2.network.rental.RentalResponse
import via.driver.v2.network.rental.SuccessStatus
import via.driver.v2.plan.PlanAndRouteRepository
import via.driver.v2.shift.ShiftRepository
import via.driver.v2.shift.ShiftResult

/**
 * Every rental collector in init is gated on config.isRentalEnabled. The Bluetooth adapter and
 * available-shift collectors run whatever that flag is.
 */
class CarRentalViewModel @Inject constructor(
    application: Application,
    val repository: CarRentalRepository,
    val shiftRepository: ShiftRepository,
    val planAndRouteRepository: PlanAndRouteRepository,
    private val config: RentalConfiguration,
    private val bluetoothManager: BluetoothStateMonitor,
    private val rentalUiDataMapper: RentalUiStateBuilder
) : ViaAndroidViewModel(application) {

    /**
     * Written only by setHasBluetoothPermission, which onPermissionResult also calls. While it is
     * false, every publishRentalUiData whose short loop is not switched off fires
     * requestBluetoothPermissionTrigger, and logButtonTapped reports UNAUTHORIZED in place of the
     * adapter state.
     */
    private var hasBluetoothPermission = false
    var isDayPlanShown = false
        private set
    /**
     * Holds the last screen passed to showRentalScreenAnalytics. rentalScreenFlowOverride, set by
     * onDialogShown and cleared by clearDialogScreenAnalyticsName or cancelInspection, takes
     * precedence over it in getScreenAnalyticsName.
     */
    private var rentalScreenFlow: RentalScreenAnalyticsName? = null
    /**
     * Stays null until the first shift event. Because null differs from both true and false, the
     * first call to onShiftStateChanged always counts as a change. isOnShiftValue reads null as
     * off shift.
     */
    private var isOnShift: Boolean? = null
    private var rentalScreenFlowOverride: RentalScreenAnalyticsName? = null
    /**
     * At most one refresh loop runs at a time, because restartAutoRefreshTimer cancels the old job
     * before it starts a new one.
     */
    private var autoRefreshJob: Job? = null
    /**
     * Set by callGetRental and read by onRentalLoaded, which clears it before opening the initial
     * screen. onDayPlanShown also clears it. The shift collector passes its value at emission time
     * to onAvailableShiftsReceived.
     */
    private var shouldOpenInitialScreen = false
    private var bluetoothEnableLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Set by setBluetoothDenied and cleared by clearBluetoothDenied. While it is true,
     * canDisplayBluetoothDialog returns false, so the start flow skips the enable request and goes
     * straight to the router.
     */
    private var bluetoothDenied = false
    /**
     * Assigned in initRouter, which init calls before any collector is launched. Any path that
     * routes needs it set.
     */
    private lateinit var nextActionRouter: RentalRouter
    /**
     * Stays null until the first onAvailableShiftsReceived and is never null afterwards, though
     * the list can be empty. It supplies fallback plate and shift ids and the rows for the
     * rental-to-shift match check.
     */
    private var rentalShiftsList: List<RentalShiftData>? = null
    /**
     * Counts the dots updateBluetoothPrompt has appended. It runs from 0 to 4 and then resets.
     */
    private var bluetoothPromptCount = 0
    /**
     * Keeps connectToBluetoothRentalDeviceIfEnabled from starting a second attempt while one is
     * still active.
     */
    private var bluetoothConnectionJob: Job? = null
    /**
     * The last adapter state handled, so that onBluetoothStateChanged ignores repeated emissions
     * of the same state.
     */
    private var bluetoothState: BluetoothState? = null
    /**
     * Set by onScreenShown. showRentalNextAction uses DAY_PLAN when it is null.
     */
    private var currentScreen: RentalScreen? = null
    /**
     * The plate carried by the shift-state event when a shift starts. getLicensePlate tries it
     * first. It is cleared when the shift ends while a rental is still active.
     */
    private var rentalPlate: String? = null
    /**
     * When false, the next onRentalPolicyCheck emits true. A successful StartRental reply resets
     * it.
     */
    private var rentalPolicyShown = false

    private val _fetchAvailableShifts = MutableLiveData<Boolean>()
    val fetchAvailableShifts: LiveData<Boolean> get() = _fetchAvailableShifts

    private val _screenStateLiveData = MutableLiveData<RentalScreen?>()
    val screenStateLiveData: LiveData<RentalScreen?> get() = _screenStateLiveData

    private val _plateStringLiveData = MutableLiveData<String?>()
    val plateStringLiveData: LiveData<String?> get() = _plateStringLiveData

    /**
     * Fired once per interval by the auto-refresh loop, which runs only while the rental
     * management screen is shown.
     */
    val refreshTrigger = VoidSingleLiveEvent()

    /**
     * True only while setLoadingPlate has posted a non-null shift id. If the rental has no
     * shiftId, the flag stays false even during the EndRental call.
     */
    val isPlateLoading: LiveData<Boolean> = plateStringLiveData.map { it != null }

    val backTrigger = VoidSingleLiveEvent()
    val leaveDialogTrigger = VoidSingleLiveEvent()
    val doNotAcceptTrigger = VoidSingleLiveEvent()
    val startInspectionTrigger = VoidSingleLiveEvent()

    val rentalPolicyEvent = SingleLiveEvent<Boolean>()

    private val _leaveInspectionDialog = MutableLiveData<Boolean?>()
    val leaveInspectionDialog: LiveData<Boolean?> get() = _leaveInspectionDialog

    private val _rejectAttestationsDialog = MutableLiveData<Boolean?>()
    val rejectAttestationsDialog: LiveData<Boolean?> get() = _rejectAttestationsDialog

    /**
     * Holds one preview per WheelPosition name except NONE, in enum order. previewLiveData returns
     * this same map object. initRentalFlowMap swaps in new LiveData instances, so observers must
     * read the entries again after each reset.
     */
    private val rentalFlowMap = LinkedHashMap<String, MutableLiveData<PreviewUiData>>()
    val previewLiveData: Map<String, LiveData<PreviewUiData>> get() = rentalFlowMap

    val goToViaCalTrigger = VoidSingleLiveEvent()
    val startShiftEvent = SingleLiveEvent<StartShiftData>()
    val openUrlEvent = SingleLiveEvent<String>()

    /**
     * Posted false when the inspection screen opens and true once GetInspectionUrls succeeds.
     */
    private val _isInspectionReady = MutableLiveData(false)
    val isInspectionReady: LiveData<Boolean> get() = _isInspectionReady

    /** True once every photo of the inspection is uploaded, so that the inspection can be completed. */
    private val _inputComplete = MutableLiveData(false)
    val inputComplete: LiveData<Boolean> get() = _inputComplete

    /** The side whose photo is being uploaded, or null. */
    private val _pendingUpload = MutableLiveData<String?>()
    val pendingUpload: LiveData<String?> get() = _pendingUpload

    val showEndRentalChecklist = SingleLiveEvent<Boolean>()

    private val _showEndRentalReminder = MutableLiveData<Boolean>()
    val showEndRentalReminder: LiveData<Boolean> get() = _showEndRentalReminder

    val requestBluetoothPermissionTrigger = VoidSingleLiveEvent()

    private val _rentalUiData = MutableLiveData<RentalUiData>()
    val rentalUiData: LiveData<RentalUiData> get() = _rentalUiData

    private val _showLoadingUi = MutableLiveData(false)
    val showLoadingUi: LiveData<Boolean> get() = _showLoadingUi

    private val _actionCard = MutableLiveData<RentalActionCard?>()
    val actionCard: LiveData<RentalActionCard?> get() = _actionCard

    private val _isLoadingSuccessful = MutableLiveData(false)
    val isLoadingSuccessful: LiveData<Boolean> get() = _isLoadingSuccessful

    private val _isStartShiftInProgress = MutableLiveData(false)
    val isStartShiftInProgress: LiveData<Boolean> get() = _isStartShiftInProgress

    /** The rental's shift id with whether its start is in progress. */
    val startShiftProgress: LiveData<ShiftProgressData> =
        _isStartShiftInProgress.map { ShiftProgressData(rentalUiData.value?.shiftId, it) }

    /**
     * The tick of the connecting-text animation and the delay between its reposts.
     */
    private val bluetoothRetryDelayMs: Long = 500

    private val _ongoingOperation = MutableLiveData<OngoingOperationUiData>()
    val ongoingOperation: LiveData<OngoingOperationUiData> get() = _ongoingOperation

    private val _commandResult = MutableLiveData<VehicleCommandResult?>()
    val commandResult: LiveData<VehicleCommandResult?> get() = _commandResult

    /**
     * Stays null until the first connection check. canDisplayBluetoothDialog treats null as able
     * to connect, and updateConnectionStatusIfNeeded seeds it only while it is still null.
     */
    private val bluetoothConnectionState = MutableLiveData<ConnectionState>()
    val connectionState: LiveData<ConnectionState> get() = bluetoothConnectionState

    private val retryTrigger = VoidSingleLiveEvent()

    val rentalEndedEvent = SingleLiveEvent<String?>()
    val endRentalFailedEvent = SingleLiveEvent<String?>()
    val rentalEndedIsRentalCarEvent = SingleLiveEvent<Boolean>()

    /**
     * Rebuilt each time a RentalUiData is published, including the in-place republishes from
     * setRentalLoading.
     */
    val vehicleUiData: LiveData<VehicleUiData> = _rentalUiData.map { VehicleUiData(it) }

    private val _photoDirection = MutableLiveData<String>()
    val photoDirection: LiveData<String> get() = _photoDirection

    private val _isRentalMenuVisible = MutableLiveData<Boolean>()
    val isRentalMenuVisible: LiveData<Boolean> get() = _isRentalMenuVisible

    val shiftStartedTrigger = VoidSingleLiveEvent()
    val cancelEndRentalTrigger = VoidSingleLiveEvent()

    /**
     * Recomputed by the mediator whenever the connection state changes. onBluetoothStateChanged
     * and the prompt runnable also write it directly.
     */
    val bluetoothStatusItems = MediatorLiveData<BluetoothUiData?>()

    /**
     * Built on first access. Every connect, ignition, unlock, release and disconnect call goes
     * through this one instance.
     */
    private val carServiceProvider by lazy { CarServiceProvider(application, this).invoke() }
    /**
     * Bound to the main looper so the prompt runnable can set LiveData values directly.
     */
    @get:JvmName("bluetoothHandlerValue")
    private val bluetoothHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * A single instance, so that removeCallbacks in resolveBluetoothStatusItem can cancel exactly
     * the pending prompt tick.
     */
    private val bluetoothPromptRunnable = Runnable { updateBluetoothPrompt() }

    private val _rentalErrorData = MutableLiveData<RentalErrorDialogData?>(null)
    val rentalErrorData: LiveData<RentalErrorDialogData?> get() = _rentalErrorData

    /** True while a rental error is shown: the screen keeps its orientation until it closes. */
    val orientationLock: LiveData<Boolean> = _rentalErrorData.map { it != null }

    private val _goToDayPlan = MutableLiveData<Boolean?>()
    val goToDayPlan: LiveData<Boolean?> get() = _goToDayPlan

    private val _callSupportNumber = MutableLiveData<String?>()
    val callSupportNumber: LiveData<String?> get() = _callSupportNumber

    private val _isFetchingShifts = MutableLiveData(false)
    val isFetchingShifts: LiveData<Boolean> get() = _isFetchingShifts

    private val _bluetoothActivationDialog = MutableLiveData(false)
    val bluetoothActivationDialog: LiveData<Boolean> get() = _bluetoothActivationDialog

    private val _isInspectionCompleted = MutableLiveData(false)
    val isInspectionCompleted: LiveData<Boolean> get() = _isInspectionCompleted

    private val _isCompletingInspection = MutableLiveData(false)
    val isCompletingInspection: LiveData<Boolean> get() = _isCompletingInspection

    private val _isLogoLoaded = MutableLiveData(false)
    /**
     * Exposes the same flag that setLogoLoaded writes.
     */
    val bluetoothRetryState: LiveData<Boolean> get() = _isLogoLoaded

    private var isAttestationFlow = false

    /**
     * Posted true after a successful EndRental. Read through rentalFinished() and reset by
     * clearRentalFinished.
     */
    private val _rentalFinished = MutableLiveData(false)
    /**
     * Only stored and returned through setReturnStarted and isReturnStarted. No rental step here
     * reads it.
     */
    private var returnStarted = false

    init {
        // The preview map and the router are set up before the collectors launch. viewModelScope
        // starts its coroutines on Main.immediate, so a collector may handle a value before init
        // returns and may route at once.
        initRentalFlowMap()
        initRouter()

        // Runs even when rentals are disabled, so the Bluetooth status item still tracks the
        // adapter.
        viewModelScope.launch {
            bluetoothManager.state.collect { onBluetoothStateChanged(it) }
        }
        if (config.isRentalEnabled) {
            viewModelScope.launch {
                planAndRouteRepository.shiftStateFlow.collect {
                    // The rental follows the shift wherever it starts, so a rental screen opened
                    // during the shift doesn't take it for a start of its own.
                    onShiftStateChanged(it.isActive, it.licensePlate)
                    // Called after onShiftStateChanged has stored the shift's plate in
                    // rentalPlate, so the GetRental request that follows uses that plate.
                    refreshRentalIfOnShift(it.isActive)
                }
            }
        }
        if (config.isRentalEnabled) {
            viewModelScope.launch {
                // Successes and errors of the same rental flow are collected in two coroutines,
                // each filtered to one result type.
                repository.rentalResultFlow.filterIsInstance<RentalResult.Success>().collect { onRentalLoaded(it.rental) }
            }
        }
        if (config.isRentalEnabled) {
            viewModelScope.launch {
                // An error hides the loader and shows a retry card. It does not open an error
                // dialog.
                repository.rentalResultFlow.filterIsInstance<RentalResult.Error>().collect { onGetRentalFailed(it.error) }
            }
        }
        if (config.isRentalEnabled) {
            viewModelScope.launch {
                // This flow carries the CreateRental replies. Any other result type is ignored.
                repository.rentalStartFlow.collect {
                    when (it) {
                        is RentalResult.SuccessResult -> onRentalResponseReceived(it.result)
                        is RentalResult.ErrorResult -> onCreateRentalFailed(it.error)
                        else -> Unit
                    }
                }
            }
        }
        // The short-loop timer's Stopped status starts a connection attempt to the rental car.
        if (config.isRentalEnabled) {
            viewModelScope.launch {
                // Runs in its own coroutine because collect suspends for as long as the scope
                // lives.
                repository.shortLoopStatusFlow.collect(ConfirmCollector<ConnectionState>(this@CarRentalViewModel))
            }
        }
        viewModelScope.launch {
            // Passes the value shouldOpenInitialScreen has when each success arrives. Whether the
            // rental screen opens therefore depends on the last callGetRental or onDayPlanShown.
            shiftRepository.getShiftStateFlow().filterIsInstance<ShiftResult.Success>().collect {
                onAvailableShiftsReceived(it.data, shouldOpenInitialScreen)
            }
        }
        // Only bluetoothConnectionState is a source. Adapter changes reach the item through
        // onBluetoothStateChanged.
        bluetoothStatusItems.addSource(bluetoothConnectionState) {
            bluetoothStatusItems.value = resolveBluetoothStatusItem()
        }
        _ongoingOperation.value = OngoingOperationUiData(null)
        // Restores the trace id saved by an earlier CreateRental, so analytics stay linked across
        // a restart of the view model.
        initRentalTraceId()
        updateRentalMenuVisibility()
    }

    /**
     * Resets every preview to an empty PreviewUiData with a new LiveData. The keys are enum names,
     * and the photo directions in onTakePhotoClick and onPhotoTaken must match them for an upload
     * to be recorded.
     */
    private fun initRentalFlowMap() {
        for (position in WheelPosition.values()) {
            if (position != WheelPosition.NONE) {
                rentalFlowMap[position.name] = MutableLiveData(PreviewUiData())
            }
        }
    }

    /**
     * Each lambda only logs and delegates. The RentalRouter picks which one to call from the six
     * inputs passed by showRentalNextAction.
     */
    private fun initRouter() {
        val createRentalAction = {
            Timber.d("Rental: Router: createRentalAction")
            callCreateRental()
        }

        val completeInspectionAction = {
            Timber.d("Rental: Router: completeInspectionAction")
            callCompleteInspection()
        }

        val setInspectionStatusAction = {
            Timber.d("Rental: Router: setInspectionStatusAction")
            completeSuccessfulInspectionFlow()
        }

        val startRentalAction = {
            Timber.d("Rental: Router: startRentalAction")
            callStartRental()
        }

        val endRentalAction = {
            Timber.d("Rental: Router: endRentalAction")
            callEndRental()
        }

        val showInspectionAction = {
            Timber.d("Rental: Router: showInspectionAction")
            openVehicleInspectionScreen()
        }

        val showAttestationAction = {
            Timber.d("Rental: Router: showAttestationAction")
            showDriverAttestations()
        }

        val showVehicleAccessAction = {
            Timber.d("Rental: Router: showVehicleAccessAction")
            showActiveRentalScreen()
        }

        val showDayPlanOrMapAction = {
            Timber.d("Rental: Router: showDayPlanOrMapAction")
            showDayPlanOrMap()
        }

        // Shows a GENERAL router error. The six entries are read by key in resolveFormattedMessage
        // and filled into the message in this order, so their keys must stay the same in both
        // places.
        val routerMismatchAction = { currentScreen: RentalScreen,
                                     rentalState: RentalState,
                                     rentalFlow: InspectionFlow,
                                     showInspection: Boolean,
                                     showAttestation: Boolean,
                                     showAccess: Boolean ->
            Timber.d(
                "Rental:  ROUTER MISMATCH\ninput:\n" +
                    "currentScreen = $currentScreen\n" +
                    "state = $rentalState\n" +
                    "flow=$rentalFlow\n" +
                    "showInspection=$showInspection\n" +
                    "showAttestation=$showAttestation\n" +
                    "showAccess=$showAccess"
            )
            showRentalErrorInternal(
                RentalAction.GENERAL,
                RentalError.RouterError,
                mapOf(
                    "screen" to currentScreen.name,
                    "state" to rentalState.analyticsName,
                    "flow" to rentalFlow.name,
                    "inspection" to showInspection.toString(),
                    "attestation" to showAttestation.toString(),
                    "access" to showAccess.toString()
                )
            )
        }

        nextActionRouter = RentalRouter(
            createRentalAction,
            completeInspectionAction,
            setInspectionStatusAction,
            startRentalAction,
            endRentalAction,
            showInspectionAction,
            showAttestationAction,
            showVehicleAccessAction,
            showDayPlanOrMapAction,
            routerMismatchAction
        )
    }

    /**
     * The trace id lives in storage and is mirrored in InShiftAnalyticsData, which the analytics
     * events read.
     */
    private fun initRentalTraceId() {
        InShiftAnalyticsData.rentalTraceId = context.getRentalTraceId()
    }

    /**
     * A new id is made at every CreateRental, so each rental attempt gets its own trace.
     */
    private fun generateRentalTraceId() {
        val id = UUID.randomUUID().toString()
        context.saveRentalTraceId(id)
        InShiftAnalyticsData.rentalTraceId = id
    }

    /**
     * Called on every EndRental server reply and on onShiftEnded.
     */
    private fun clearRentalTraceId() {
        context.clearRentalTraceId()
        InShiftAnalyticsData.rentalTraceId = null
    }

    /**
     * The retry card's button calls callGetRental(false), so a retry never opens the initial
     * screen.
     */
    private fun onGetRentalFailed(error: BaseError?) {
        setShowLoadingUi(false)
        showRetryCard(RentalCardButtonAction.RETRY_GET_RENTAL)
        Timber.e("Rental: Get Rental Failed: $error")
        logApiResponse(
            CarRentalApi.getApiName("driver/supply/planning/rentals/GetRental"),
            false,
            error?.message
        )
    }

    /**
     * The screen is cleared first, so the screen chosen by openRentalInitialScreen is posted as a
     * fresh value.
     */
    private fun refreshRentalAndOpenInitialScreen() {
        clearScreen()
        callGetRental(true)
    }

    /**
     * mapRentalUiData must run before the publish, because it reads the previous state and UI
     * data. openRentalInitialScreen must run after it, because it routes on the new state.
     */
    private fun onRentalLoaded(rentalData: RentalData) {
        clearActionCard()
        publishRentalUiData(mapRentalUiData(rentalData))
        setShowLoadingUi(false)
        if (shouldOpenInitialScreen) {
            setShouldOpenInitialScreen(false)
            openRentalInitialScreen()
        }
        logApiResponse(CarRentalApi.getApiName("driver/supply/planning/rentals/GetRental"), true, null)
    }

    private fun restartAutoRefreshTimer() {
        cancelAutoRefreshTimer()
        startAutoRefreshTimer()
    }

    // Appends a dot to the "connecting" text every tick, resetting after a few dots
    private fun updateBluetoothPrompt() {
        if (bluetoothManager.state.value == BluetoothState.BLUETOOTH_ON &&
            bluetoothConnectionState.value is ConnectionState.Connecting
        ) {
            val currentText = bluetoothStatusItems.value?.bluetoothStateText
                ?: getString(ConnectionState.Connecting.textRes)
            val text = if (bluetoothPromptCount > 3) {
                bluetoothPromptCount = 0
                getString(ConnectionState.Connecting.textRes)
            } else {
                bluetoothPromptCount++
                "$currentText."
            }
            bluetoothStatusItems.value = createBluetoothStatusItem(
                text,
                ConnectionState.Connecting.iconRes,
                true
            )
            // The runnable reposts itself only while Bluetooth is on and still connecting. Once
            // either fails it stops by itself; onCleared removes any pending post.
            getBluetoothHandler().postDelayed(bluetoothPromptRunnable, bluetoothRetryDelayMs)
        }
    }

    override fun onCleared() {
        // removeCallbacksAndMessages(null) clears everything posted through this handler, so no
        // prompt tick runs after the view model is gone.
        getBluetoothHandler().removeCallbacksAndMessages(null)
        super.onCleared()
    }

    /**
     * Puts the flow back to the start inspection flow, then signals the UI through
     * startInspectionTrigger.
     */
    private fun showDayPlanOrMap() {
        updateRentalFlow(InspectionFlow.INSPECTION_START_FLOW)
        startInspectionTrigger.setNullValue()
    }

    private fun hideEndRentalChecklist() {
        showEndRentalChecklist.postValue(false)
    }

    private fun hideLeaveInspectionDialog() {
        _leaveInspectionDialog.postValue(false)
    }

    private fun hideRejectAttestationsDialog() {
        _rejectAttestationsDialog.postValue(false)
    }

    /**
     * The permission check runs on every publish, so the trigger can fire again on each update
     * until setHasBluetoothPermission(true). A short loop flag of null counts as enabled.
     */
    private fun publishRentalUiData(newUidData: RentalUiData) {
        if (newUidData.isShortLoopEnable != false && !hasBluetoothPermission) {
            requestBluetoothPermissionTrigger.setNullValue()
        }
        _rentalUiData.value = newUidData
    }

    private fun hideFetchingShifts() {
        _isFetchingShifts.value = false
    }

    private fun clearActionCard() {
        _actionCard.value = null
    }

    private fun showDriverAttestations() {
        _screenStateLiveData.postValue(RentalScreen.DRIVER_ATTESTATIONS)
    }

    /**
     * When the dialog is allowed, this only launches the system enable request and does not route.
     * When it is not allowed, the start flow goes straight to the router. Without a launcher from
     * setBluetoothEnableLauncher, only the flag and the analytics event change.
     */
    private fun requestBluetoothEnable() {
        if (canDisplayBluetoothDialog()) {
            _bluetoothActivationDialog.value = true
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            bluetoothEnableLauncher?.launch(intent)
            showRentalScreenAnalytics(RentalScreenAnalyticsName.BLUETOOTH_ACTIVATION_REQUEST_DIALOG)
        } else {
            showRentalNextAction()
        }
    }

    private fun showEndRentalChecklistDialog() {
        showEndRentalChecklist.postValue(true)
    }

    /**
     * Posts the shift id while loading and null when done, which drives isPlateLoading.
     */
    private fun setLoadingPlate(isLoading: Boolean) {
        _plateStringLiveData.postValue(if (isLoading) rentalUiData.value?.shiftId else null)
    }

    /**
     * True only when every side's preview is SUCCESS. A side that is still loading or has failed
     * keeps the inspection from completing.
     */
    private fun areAllPhotosUploaded(): Boolean {
        return rentalFlowMap.all { it.value.value?.state == PreviewState.SUCCESS }
    }

    private fun onStartRentalButtonClick() {
        Timber.d("Rental: onRentalManagementButtonClick $currentRentalState")
        logButtonTapped(
            getScreenAnalyticsName(),
            RentalButtonAnalyticsName.START_RENTAL,
            rentalUiData.value?.startButtonResName
        )
        requestBluetoothEnable()
    }

    private fun showLeaveInspectionDialog() {
        _leaveInspectionDialog.postValue(true)
    }

    private fun showNoShiftsCard() {
        _actionCard.value = RentalActionCard(
            getString(R.string.rental_no_shifts_title),
            getString(R.string.rental_no_shifts_message),
            R.drawable.ic_rental_no_shifts,
            getString(R.string.rental_go_to_viacal),
            R.drawable.ic_rental_calendar,
            RentalCardButtonAction.GO_VIACAL
        )
    }

    /**
     * All of these must hold: the short loop is not switched off, the connection is unknown or
     * retryable, the adapter is OFF, the user has not refused, and the connect permission is
     * granted. For example, with the adapter already ON it returns false, and the start flow goes
     * straight to routing.
     */
    private fun canDisplayBluetoothDialog(): Boolean {
        val currentBluetoothState = bluetoothManager.state.value
        val hasBluetoothConnectPermission = hasBluetoothConnectPermission(context)
        val isShortLoopEnabled = isShortLoopEnabled()
        val connection = bluetoothConnectionState.value
        val canTryToConnect = connection == null || connection.canTryToConnect
        Timber.d(
            "Display enable bluetooth dialog conditions: " +
                "isShortLoopEnabled = " + isShortLoopEnabled +
                ", canTryToConnect = " + canTryToConnect +
                ", currentBluetoothState = " + currentBluetoothState +
                ", isBluetoothDenied = " + bluetoothDenied +
                ", hasBluetoothConnectPermission = " + hasBluetoothConnectPermission
        )
        if (isShortLoopEnabled()) {
            val currentConnection = bluetoothConnectionState.value
            if ((currentConnection == null || currentConnection.canTryToConnect) &&
                currentBluetoothState == BluetoothState.BLUETOOTH_OFF &&
                !bluetoothDenied &&
                hasBluetoothConnectPermission
            ) {
                return true
            }
        }
        return false
    }

    private fun showRejectAttestationsDialog() {
        _rejectAttestationsDialog.postValue(true)
    }

    /**
     * Uses postValue, so the repository callbacks can call it too, and the last error posted
     * before the main thread runs is the one shown. The call-center button is offered only when a
     * support number is configured, and the General variant never has one.
     */
    private fun showRentalErrorInternal(
        action: RentalAction,
        error: RentalError,
        params: Map<String, String>? = null
    ) {
        val hasCallCenterButton = config.supportPhoneNumber.isNotEmpty()

        val title = resolveErrorTitle(action, error)
        val message = resolveErrorMessage(action, error, params)

        val dialogData = when (action) {
            RentalAction.START_RENTAL ->
                RentalErrorDialogData.StartRental(error, title, message, hasCallCenterButton)

            RentalAction.END_RENTAL ->
                RentalErrorDialogData.EndRental(error, title, message, hasCallCenterButton)

            RentalAction.VEHICLE_INSPECTION ->
                RentalErrorDialogData.VehicleInspection(error, title, message, hasCallCenterButton)

            RentalAction.CREATE_RENTAL ->
                RentalErrorDialogData.CreateRental(error, title, message, hasCallCenterButton)

            RentalAction.GENERAL ->
                RentalErrorDialogData.General(error, title, message)
        }

        if (getScreenAnalyticsName() != null) {
            showRentalScreenAnalytics(RentalScreenAnalyticsName.RENTAL_ERROR, dialogData)
        } else {
            Timber.e("Rental: :: No screen analytics name")
        }

        _rentalErrorData.postValue(dialogData)
    }

    /**
     * Tries the shift's plate first, then the rental's plate, then the first planned shift. It
     * falls back to an empty string, and that string is still sent to GetRental and CreateRental.
     */
    private fun getLicensePlate(): String {
        return rentalPlate
            ?: rentalUiData.value?.licensePlate
            ?: rentalShiftsList?.firstOrNull()?.licensePlate
            ?: ""
    }

    private fun isOnShiftValue(): Boolean {
        return isOnShift ?: false
    }

    /**
     * Asks for the available shifts only when the shift id, agreement number or plate is missing
     * or empty.
     */
    private fun fetchShiftsIfRentalDataMissing() {
        val uiData = rentalUiData.value
        if (!uiData?.shiftId.isNullOrEmpty() &&
            !uiData?.rentalAgreementNumber.isNullOrEmpty() &&
            !uiData?.licensePlate.isNullOrEmpty()
        ) {
            return
        }
        requestAvailableShifts()
    }

    /**
     * Only an explicit false switches the short loop off. No rental data and a null flag both
     * count as enabled.
     */
    private fun isShortLoopEnabled(): Boolean {
        return rentalUiData.value?.isShortLoopEnable != false
    }

    /**
     * The interval is read from config on every pass, so a changed setting applies from the next
     * tick, and the first refresh comes one full interval after the start. Cancelling the job ends
     * the loop at its delay.
     */
    private fun startAutoRefreshTimer() {
        autoRefreshJob = viewModelScope.launch {
            while (autoRefreshJob?.isCancelled != true) {
                delay(
                    TimeUnit.SECONDS.toMillis(
                        ViaDriverApp.getConfigStore().config.features.dayPlan.dayPlanAutoRefreshSec.toLong()
                    )
                )
                refreshTrigger.setNullValue()
            }
        }
    }

    /**
     * Falls back to empty strings for missing ids. The event is posted only when StartShiftData
     * reports itself valid.
     */
    private fun startShift() {
        val startShiftData = StartShiftData(getShiftId(), getLicensePlate())
        if (startShiftData.isValid) {
            startShiftEvent.postValue(startShiftData)
        }
    }

    /**
     * A custom error's own message wins. Otherwise a plate-change error on create fills in the
     * expected plate from the reply, and a GENERAL error is formatted from its params.
     */
    private fun resolveErrorMessage(
        action: RentalAction,
        error: RentalError,
        errorParams: Map<String, String>?
    ): String {
        if (error is RentalError.CustomError) {
            return error.message
        }

        return when (action) {
            RentalAction.START_RENTAL, RentalAction.END_RENTAL, RentalAction.VEHICLE_INSPECTION -> {
                getString(error.messageId)
            }

            RentalAction.CREATE_RENTAL -> {
                val correctPlate = resolveExpectedPlate(errorParams)
                if (error == RentalError.ChangeLicensePlateError && correctPlate != null) {
                    getString(error.messageId, correctPlate)
                } else {
                    getString(error.messageId)
                }
            }

            RentalAction.GENERAL -> {
                resolveFormattedMessage(error.messageId, errorParams)
            }
        }
    }

    /**
     * A disconnect marks the short loop as Ready and asks the repository to restart its timer. A
     * connect only updates the exposed state.
     */
    private suspend fun observeDeviceConnection() {
        carServiceProvider.connect { isConnected, state ->
            logEvent(DeviceRentalsConnectionState(isConnected, state))
            if (isConnected) {
                bluetoothConnectionState.value = ConnectionState.Connected
            } else {
                bluetoothConnectionState.value = ConnectionState.Disconnected
                repository.setShortLoopStatus(ConnectionState.Ready)
                repository.startShortLoopTimerIfNeeded()
            }
        }
    }

    /**
     * The trace id is made before the request log, so the request and its reply share one id. The
     * reply comes back through rentalStartFlow, not through this call.
     */
    private fun callCreateRental() {
        generateRentalTraceId()
        setRentalLoading(true)
        logApiRequest(CarRentalApi.getApiName("driver/supply/planning/rentals/CreateRental"))

        viewModelScope.launch {
            repository.createRental(getLicensePlate(), getShiftId())
        }
    }

    /**
     * Errors that do not allow an override always keep their own title. The others take the title
     * of the flow that failed, except for inspection and general errors, which keep the error's
     * title.
     */
    private fun resolveErrorTitle(action: RentalAction, error: RentalError): String {
        if (!error.allowToOverrideWithFlowTitle) {
            return getString(error.titleId)
        }

        return when (action) {
            RentalAction.START_RENTAL -> getString(R.string.rental_start_rental_error_title)
            RentalAction.END_RENTAL -> getString(R.string.rental_end_rental_error_title)
            RentalAction.VEHICLE_INSPECTION -> getString(error.titleId)
            RentalAction.CREATE_RENTAL -> getString(R.string.rental_create_rental_error_title)
            RentalAction.GENERAL -> getString(error.titleId)
        }
    }

    /**
     * The command runs on the IO dispatcher, and the result is set back on the main thread. A null
     * reply counts as a failed lock.
     */
    private fun lockCar() {
        viewModelScope.launch {
            _commandResult.value = withContext(Dispatchers.IO) {
                getCommandResult(VehicleOperation.LOCK, repository.lockVehicle()?.status == SuccessStatus.SUCCESS)
            }
        }
    }

    private fun goToViacal() {
        goToViaCalTrigger.setNullValue()
    }

    private fun unLockCar() {
        viewModelScope.launch {
            _commandResult.value = withContext(Dispatchers.IO) {
                getCommandResult(VehicleOperation.UNLOCK, repository.unlockVehicle()?.status == SuccessStatus.SUCCESS)
            }
        }
    }

    /**
     * The trace id is cleared on every server reply, before the status is checked. Both paths end
     * the plate loader after the reply has been handled.
     */
    private fun callEndRental() {
        setLoadingPlate(true)
        logApiRequest(CarRentalApi.getApiName("driver/supply/planning/rentals/EndRental"))

        repository.endRental(object : ViaCallback<RentalResponse> {
            override fun onSuccess(result: RentalResponse) {
                clearRentalTraceId()
                handleEndRentalResponse(
                    result.status == SuccessStatus.SUCCESS,
                    result.error,
                    result.errorCode
                )
                setLoadingPlate(false)
            }

            override fun onError(error: BaseError?) {
                showRentalErrorInternal(RentalAction.END_RENTAL, RentalError.GeneralError)
                handleEndRentalResponse(false, error?.message, error?.exceptionType)
                setLoadingPlate(false)
            }
        })
    }

    /**
     * With no rental data this is RentalState.NotExist.
     */
    private val currentRentalState: RentalState
        get() = rentalUiData.value?.rentalState ?: RentalState.NotExist

    /**
     * Acts only while the short loop is enabled and no connection state has been set, so it seeds
     * the state once. Ignition on counts as connected with the loop NotReady, and ignition off
     * counts as disconnected with the loop Ready.
     */
    private suspend fun updateConnectionStatusIfNeeded() {
        if (!isShortLoopEnabled() || connectionState.value != null) {
            return
        }
        if (carServiceProvider.isIgnitionOn()) {
            repository.setShortLoopStatus(ConnectionState.NotReady)
            bluetoothConnectionState.value = ConnectionState.Connected
        } else {
            repository.setShortLoopStatus(ConnectionState.Ready)
            bluetoothConnectionState.value = ConnectionState.Disconnected
        }
    }

    /**
     * Changes the current RentalUiData object in place and publishes that same instance again.
     * With no rental data it does nothing.
     */
    fun setRentalLoading(isLoading: Boolean) {
        _rentalUiData.value?.let {
            it.loading = isLoading
            publishRentalUiData(it)
        }
    }

    /**
     * The reply is handled in the callback. After a successful reply, the next policy check emits
     * true again.
     */
    private fun callStartRental() {
        setRentalLoading(true)
        logApiRequest(CarRentalApi.getApiName("driver/supply/planning/rentals/StartRental"))

        repository.startRental(object : ViaCallback<RentalResponse> {
            override fun onSuccess(result: RentalResponse) {
                setRentalLoading(false)
                handleStartRentalResponse(result)
                rentalPolicyShown = false
            }

            override fun onError(error: BaseError?) {
                setRentalLoading(false)
                showRentalErrorInternal(RentalAction.START_RENTAL, RentalError.GeneralError)
            }
        })
    }

    /**
     * The six params are passed in a fixed order. A missing key passes null. If formatting throws,
     * the message is empty, and it is also empty when no params are given.
     */
    private fun resolveFormattedMessage(messageId: Int, errorParams: Map<String, String>?): String {
        if (errorParams != null) {
            try {
                return getString(
                    messageId,
                    errorParams["screen"],
                    errorParams["state"],
                    errorParams["flow"],
                    errorParams["inspection"],
                    errorParams["attestation"],
                    errorParams["access"]
                )
            } catch (e: Exception) {
                Timber.d("Rental: Router: couldn't pars params")
            }
        }
        return ""
    }

    /**
     * On success the state becomes ActiveRental and the router runs again. On failure the error is
     * built from the server's code and message, and missing rental data counts as a rental car.
     */
    private fun handleStartRentalResponse(response: RentalResponse) {
        val isSuccess = response.status == SuccessStatus.SUCCESS
        logApiResponse(
            CarRentalApi.getApiName("driver/supply/planning/rentals/StartRental"),
            isSuccess,
            response.error
        )
        if (isSuccess) {
            updateRentalState(RentalState.ActiveRental())
            showRentalNextAction()
        } else {
            showRentalErrorInternal(
                RentalAction.START_RENTAL,
                RentalError(
                    response.errorCode,
                    rentalUiData.value?.isRental != false,
                    response.error
                )
            )
        }
    }

    /**
     * Posting null through clearOperationOngoing ends the operation indicator.
     */
    private fun updateOperationOngoing(type: VehicleOperation?) {
        Timber.d("Rental: updateOperationOngoing type")
        _ongoingOperation.postValue(OngoingOperationUiData(type))
    }

    private fun getScreenAnalyticsName(): RentalScreenAnalyticsName? {
        return rentalScreenFlowOverride ?: rentalScreenFlow
    }

    /**
     * Repeated emissions are ignored. When the adapter turns on, the repository's short-loop timer
     * is started if it is needed.
     */
    private fun onBluetoothStateChanged(state: BluetoothState) {
        if (bluetoothState != state) {
            bluetoothState = state
            bluetoothStatusItems.value = resolveBluetoothStatusItem()
            if (state == BluetoothState.BLUETOOTH_ON) {
                repository.startShortLoopTimerIfNeeded()
            }
        }
    }

    /**
     * Fills in a missing short loop flag as true and writes the passed object directly.
     * updateRentalFlow then publishes it again through updateRentalState, which also runs the
     * permission check.
     */
    private fun setRental(rentalUiData: RentalUiData) {
        if (rentalUiData.isShortLoopEnable == null) {
            rentalUiData.isShortLoopEnable = true
        }
        _rentalUiData.value = rentalUiData
        updateRentalFlow(InspectionFlow.INSPECTION_START_FLOW)
    }

    /**
     * release is called before disconnect, in one coroutine.
     */
    private fun closeShortLoopSession() {
        viewModelScope.launch {
            carServiceProvider.release()
            carServiceProvider.disconnect()
        }
    }

    /**
     * Tries the rental's shift id, then the first planned shift, and falls back to an empty
     * string.
     */
    private fun getShiftId(): String {
        return rentalUiData.value?.shiftId
            ?: rentalShiftsList?.firstOrNull()?.shiftId
            ?: ""
    }

    /**
     * The completed flag is posted whether the call succeeds or fails. On success the start flow
     * moves to PreRentalInspectionComplete. Any other flow moves to PostRentalInspectionComplete,
     * with its flow set to the end flow.
     */
    private fun callCompleteInspection() {
        viewModelScope.launch {
            _isCompletingInspection.postValue(true)
            setRentalLoading(true)
            logApiRequest(CarRentalApi.getApiName("driver/supply/planning/rentals/CompleteInspection"))
            val result = repository.completeInspection(currentRentalState.flow)
            val isSuccess = result is InspectionCompleteResult.Success
            logApiResponse(
                CarRentalApi.getApiName("driver/supply/planning/rentals/CompleteInspection"),
                isSuccess,
                if (isSuccess) null else (result as InspectionCompleteResult.Error).error.errorCode
            )
            setRentalLoading(false)
            _isCompletingInspection.postValue(false)
            _isInspectionCompleted.postValue(true)
            if (isSuccess) {
                updateRentalState(
                    if (currentRentalState.flow == InspectionFlow.INSPECTION_START_FLOW) {
                        RentalState.PreRentalInspectionComplete
                    } else {
                        RentalState.PostRentalInspectionComplete.also { it.flow = InspectionFlow.INSPECTION_END_FLOW }
                    }
                )
            } else {
                showRentalErrorInternal(
                    RentalAction.VEHICLE_INSPECTION,
                    (result as InspectionCompleteResult.Error).error
                )
            }
        }
    }

    /**
     * Does nothing outside the start inspection flow. On success the state becomes EligibleToStart
     * and the router runs again, so the next step follows without a tap.
     */
    private fun completeSuccessfulInspectionFlow() {
        viewModelScope.launch {
            if (getInspectionFlow() != InspectionFlow.INSPECTION_START_FLOW) return@launch
            setRentalLoading(true)
            logApiRequest(CarRentalApi.getApiName("driver/supply/planning/rentals/SetWebviewStatus"))
            val result = repository.setInspectionFlowStatus()
            val isSuccess = result is InspectionFlowCompleteResult.Success
            logApiResponse(
                CarRentalApi.getApiName("driver/supply/planning/rentals/SetWebviewStatus"),
                isSuccess,
                if (isSuccess) null else (result as InspectionFlowCompleteResult.Error).error.errorCode
            )
            setRentalLoading(false)
            if (isSuccess) {
                updateRentalState(RentalState.EligibleToStart)
                showRentalNextAction()
            } else {
                showRentalErrorInternal(RentalAction.START_RENTAL, RentalError.NetworkError)
            }
        }
    }

    /**
     * The error is built before the status is known but is used only on failure. errorParam is
     * passed on so that a plate-change message can name the expected plate.
     */
    private fun handleCreateRentalResponse(response: RentalResponse) {
        val error = RentalError(
            response.errorCode,
            rentalUiData.value?.isRental != false,
            response.error
        )
        val isSuccess = response.status == SuccessStatus.SUCCESS
        logApiResponse(
            CarRentalApi.getApiName("driver/supply/planning/rentals/CreateRental"),
            isSuccess,
            response.error
        )

        if (isSuccess) {
            updateRentalState(RentalState.NewRental)
            showRentalNextAction()
        } else {
            showRentalErrorInternal(RentalAction.CREATE_RENTAL, error, response.errorParam)
        }
    }

    /**
     * The flow is written into the current state object in place and then republished. With no
     * rental data, the write lands on the RentalState.NotExist fallback and updateRentalState
     * publishes nothing.
     */
    private fun updateRentalFlow(flow: InspectionFlow) {
        Timber.d("Rental: updateRentalFlow $flow")
        val state = currentRentalState
        state.flow = flow
        updateRentalState(state)
    }

    /**
     * Trace: the state is seeded, then the method stops at once if already Connected. It marks
     * Disconnected if the loop is off, the state is not retryable, or the adapter is not ON.
     * Otherwise it shows Connecting, checks the provider, and settles on Connected (loop NotReady)
     * or Disconnected (loop Ready).
     */
    internal fun connectToBluetoothRentalDeviceIfEnabled() {
        val job = bluetoothConnectionJob
        if (job == null || !job.isActive) {
            bluetoothConnectionJob = viewModelScope.launch {
                updateConnectionStatusIfNeeded()
                if (bluetoothConnectionState.value == ConnectionState.Connected) {
                    Timber.i("Rental: Bluetooth already connected")
                    return@launch
                }
                val isBluetoothOn = bluetoothManager.state.value == BluetoothState.BLUETOOTH_ON
                val isShortLoopEnabled = isShortLoopEnabled()
                val connectionText = connectionState.value?.let { getString(it.textRes) }
                logEvent(RentalsShortLoopConditions(isBluetoothOn, isShortLoopEnabled, connectionText))
                if (!isShortLoopEnabled() ||
                    connectionState.value?.canTryToConnect != true ||
                    bluetoothManager.state.value != BluetoothState.BLUETOOTH_ON
                ) {
                    bluetoothConnectionState.value = ConnectionState.Disconnected
                    return@launch
                }
                bluetoothConnectionState.value = ConnectionState.Connecting
                // If the provider reports Bluetooth off, the state stays Connecting, so the prompt
                // animation keeps running.
                if (!carServiceProvider.isBluetoothEnabled()) {
                    return@launch
                }
                if (connectToDevice()) {
                    repository.setShortLoopStatus(ConnectionState.NotReady)
                    bluetoothConnectionState.value = ConnectionState.Connected
                } else {
                    repository.setShortLoopStatus(ConnectionState.Ready)
                    bluetoothConnectionState.value = ConnectionState.Disconnected
                }
            }
        }
    }

    /**
     * Rebuilds the error with the rental-car flag, where no rental data counts as a rental. If
     * building it throws, a general inspection error is shown.
     */
    private fun handleInspectionError(rentalError: RentalError) {
        try {
            val currentRental = rentalUiData.value
            showRentalErrorInternal(
                RentalAction.VEHICLE_INSPECTION,
                RentalError(
                    rentalError.errorCode,
                    currentRental == null || currentRental.isRental,
                    rentalError.message
                )
            )
        } catch (e: Exception) {
            showRentalErrorInternal(RentalAction.VEHICLE_INSPECTION, RentalError.GeneralError)
        }
    }

    /**
     * Each state change also recomputes the start button's text and its analytics key. With no
     * rental data nothing is published.
     */
    private fun updateRentalState(newRentalState: RentalState) {
        Timber.d("Rental: updateRentalState $newRentalState")
        val uiData = rentalUiData.value ?: return
        val startButton = getStartButtonData(newRentalState, uiData.rentalProviderDisplayName, uiData.isRental)
        publishRentalUiData(
            uiData.copy(
                rentalState = newRentalState,
                startButtonText = startButton.value,
                startButtonResName = startButton.stringAnalyticsName
            )
        )
    }

    /**
     * The unlocked check is read before the connection callback is registered, and that check
     * alone decides the result.
     */
    private suspend fun connectToDevice(): Boolean {
        val isConnected = carServiceProvider.isVehicleUnlocked()
        observeDeviceConnection()
        return isConnected
    }

    /**
     * Runs like lockCar. A null reply counts as a failed ignition.
     */
    private fun enableIgnition() {
        viewModelScope.launch {
            _commandResult.value = withContext(Dispatchers.IO) {
                getCommandResult(VehicleOperation.ENABLE_IGNITION, repository.enableIgnition()?.status == SuccessStatus.SUCCESS)
            }
        }
    }

    /**
     * Asks for the shifts first if the rental is missing its shift, agreement or plate details.
     */
    private fun showActiveRentalScreen() {
        fetchShiftsIfRentalDataMissing()
        _screenStateLiveData.postValue(RentalScreen.ACTIVE_RENTAL)
    }

    private fun updateRentalMenuVisibility() {
        // The rental menu shows when the rental feature is enabled and the driver is on shift.
        _isRentalMenuVisible.value = config.isRentalEnabled && isOnShiftValue()
    }

    private fun cancelAutoRefreshTimer() {
        autoRefreshJob?.cancel()
        autoRefreshJob = null
    }

    private fun showEndRentalReminderDialog() {
        _showEndRentalReminder.value = true
    }

    /**
     * A null or empty shift list shows the no-shifts card whatever the rental state is. For an
     * open rental whose id matches no shift row, an analytics event is logged and nothing is
     * shown.
     */
    private fun checkRentalShiftMatch(rentalState: RentalState, rentalId: String?) {
        val activeShift = rentalShiftsList?.firstOrNull { it.shiftState == ShiftState.STARTED }
        // A null list counts as empty here and shows the no-shifts card. A shift list that has rows
        // but none matching the rental only logs an analytics event.
        if (rentalShiftsList.isNullOrEmpty()) {
            showNoShiftsCard()
        } else if (rentalState !is RentalState.NotExist && rentalState !is RentalState.RentalClosed) {
            val matchingShift = rentalShiftsList?.firstOrNull { it.rentalId == rentalId }
            if (matchingShift == null) {
                logEvent(RentalNoMatchingShiftForActiveRental(rentalId))
            }
        }
    }

    /**
     * Trace: ActiveRental goes to the management screen when vehicle access is hidden and to the
     * active rental screen when it is shown. SkippedRental goes to its own screen. A state that
     * matches none of these branches posts no screen.
     */
    private fun openRentalInitialScreen() {
        Timber.d("Rental: openRentalInitialScreen state=$currentRentalState")
        updateRentalFlow(InspectionFlow.INSPECTION_START_FLOW)
        val state = currentRentalState
        val uiData = rentalUiData.value
        val vehicleAccessHidden = uiData != null && !uiData.showVehicleAccess
        if (state is RentalState.NotExist ||
            state.isManagementState ||
            state is RentalState.PreRentalInspectionComplete ||
            state is RentalState.EligibleToStart ||
            state is RentalState.RentalClosed ||
            ((state is RentalState.ActiveRental || state is RentalState.PostRentalInspectionComplete) && vehicleAccessHidden)
        ) {
            showRentalManagementScreen()
        } else if (state is RentalState.ActiveRental || state is RentalState.PostRentalInspectionComplete) {
            showActiveRentalScreen()
        } else if (state is RentalState.SkippedRental) {
            showSkippedRentalScreen()
        }
    }

    /**
     * postValue, so the screen change lands on the next main-loop pass.
     */
    private fun showRentalManagementScreen() {
        _screenStateLiveData.postValue(RentalScreen.RENTAL_MANAGEMENT)
    }

    private fun showSkippedRentalScreen() {
        _screenStateLiveData.postValue(RentalScreen.SKIPPED_RENTAL)
    }

    /**
     * Any operation other than lock, unlock or ignition returns null, and commandResult then reads
     * as empty.
     */
    private fun getCommandResult(type: VehicleOperation, isSucceeded: Boolean): VehicleCommandResult? {
        return when (type) {
            VehicleOperation.UNLOCK ->
                if (isSucceeded) VehicleCommandResult.UnlockSucceeded else VehicleCommandResult.UnlockFailed
            VehicleOperation.LOCK ->
                if (isSucceeded) VehicleCommandResult.LockSucceeded else VehicleCommandResult.LockFailed
            VehicleOperation.ENABLE_IGNITION ->
                if (isSucceeded) VehicleCommandResult.IgnitionEnabled else VehicleCommandResult.IgnitionFailed
            else -> null
        }
    }

    /**
     * The ready, completed and input flags and every preview are reset before the screen is
     * posted. GetInspectionUrls then runs for the current flow, and isInspectionReady turns true
     * only if it succeeds.
     */
    private fun openVehicleInspectionScreen() {
        _isInspectionReady.postValue(false)
        _isInspectionCompleted.postValue(false)
        _inputComplete.postValue(false)
        initRentalFlowMap()
        _screenStateLiveData.postValue(RentalScreen.VEHICLE_INSPECTION)
        viewModelScope.launch {
            logApiRequest(CarRentalApi.getApiName("driver/supply/planning/rentals/GetInspectionUrls"))
            val result = repository.getInspectionUrls(getInspectionFlow())
            val isSuccess = result is InspectionCompleteResult.Success
            logApiResponse(
                CarRentalApi.getApiName("driver/supply/planning/rentals/GetInspectionUrls"),
                isSuccess,
                if (isSuccess) null else (result as InspectionCompleteResult.Error).error.errorCode
            )
            if (isSuccess) {
                _isInspectionReady.postValue(true)
            } else {
                handleInspectionError((result as InspectionCompleteResult.Error).error)
            }
        }
    }

    private fun getBluetoothHandler(): Handler {
        return bluetoothHandler
    }

    private fun createBluetoothStatusItem(text: String, icon: Int, bluetoothEnabled: Boolean): BluetoothUiData {
        return BluetoothUiData(text, icon, bluetoothEnabled)
    }

    /**
     * Trace: a rental car that is PreRentalInspectionComplete or EligibleToStart gets the provider
     * start text. Any state other than ActiveRental, PostRentalInspectionComplete or SkippedRental
     * gets the lets go text. Those three states get the start shift text, and onStartButtonClick
     * matches its key.
     */
    private fun getStartButtonData(
        rentalState: RentalState,
        rentalProviderDisplayName: String?,
        isRentalCar: Boolean
    ): StartButtonTextData {
        return if (isRentalCar &&
            (rentalState is RentalState.PreRentalInspectionComplete || rentalState is RentalState.EligibleToStart)
        ) {
            // The first argument is the stable key stored as startButtonResName. It goes to
            // analytics and is compared in onStartButtonClick, so it must not be localized.
            StartButtonTextData(
                "start_provider_rental",
                getString(R.string.start_provider_rental, rentalProviderDisplayName)
            )
        } else if (rentalState !is RentalState.ActiveRental &&
            rentalState !is RentalState.PostRentalInspectionComplete &&
            rentalState !is RentalState.SkippedRental
        ) {
            StartButtonTextData("lets go", getString(R.string.lets_go))
        } else {
            StartButtonTextData(
                "day_trip_pre_booking_start_shift_button_text",
                getString(R.string.day_trip_pre_booking_start_shift_button_text)
            )
        }
    }

    /**
     * The match check sees the state from before this reply, and the builder gets the previous UI
     * data and the shift list as they are now.
     */
    private fun mapRentalUiData(rentalData: RentalData): RentalUiData {
        checkRentalShiftMatch(currentRentalState, rentalData.rentalId)
        return rentalUiDataMapper.buildRentalUiState(rentalData, rentalShiftsList, _rentalUiData.value, isOnShiftValue())
    }

    /**
     * Connecting with the adapter ON restarts the dot animation from one posted tick. Adapter OFF
     * shows a fixed off item. In any other case all handler posts are removed, and the item comes
     * from the connection state, or is null when no state is set.
     */
    private fun resolveBluetoothStatusItem(): BluetoothUiData? {
        return if (bluetoothManager.state.value == BluetoothState.BLUETOOTH_ON &&
            connectionState.value is ConnectionState.Connecting
        ) {
            getBluetoothHandler().removeCallbacks(bluetoothPromptRunnable)
            getBluetoothHandler().post(bluetoothPromptRunnable)
            val connecting = ConnectionState.Connecting
            createBluetoothStatusItem(getString(connecting.textRes), connecting.iconRes, true)
        } else if (bluetoothManager.state.value == BluetoothState.BLUETOOTH_OFF) {
            createBluetoothStatusItem(getString(R.string.rental_bluetooth_off), R.drawable.ic_bluetooth_off, false)
        } else {
            getBluetoothHandler().removeCallbacksAndMessages(null)
            connectionState.value?.let {
                createBluetoothStatusItem(getString(it.textRes), it.iconRes, true)
            }
        }
    }

    /**
     * On success the state becomes NotExist, and the end flow is written onto it. Then the
     * short-loop session is closed, the ended events carry the shift id, and the router runs. On
     * failure the shift id goes out on the failed event before the error is shown.
     */
    private fun handleEndRentalResponse(
        isSuccess: Boolean,
        errorMessage: String?,
        rentalErrorIdentifier: String?
    ) {
        logApiResponse(
            CarRentalApi.getApiName("driver/supply/planning/rentals/EndRental"),
            isSuccess,
            errorMessage
        )

        if (isSuccess) {
            updateRentalState(RentalState.NotExist)
            updateRentalFlow(InspectionFlow.INSPECTION_END_FLOW)
            closeShortLoopSession()
            rentalEndedEvent.postValue(_rentalUiData.value?.shiftId)
            _rentalFinished.postValue(true)
            showRentalNextAction()
            rentalEndedIsRentalCarEvent.postValue(rentalUiData.value?.isRental != false)
        } else {
            endRentalFailedEvent.postValue(_rentalUiData.value?.shiftId)
            showRentalErrorInternal(
                RentalAction.END_RENTAL,
                RentalError(
                    rentalErrorIdentifier,
                    _rentalUiData.value?.isRental != false,
                    errorMessage
                )
            )
        }
    }

    private fun showGoToDayPlan() {
        _goToDayPlan.value = true
    }

    /**
     * Every field comes from the RentalUiData current at call time, and each is null when there is
     * no rental.
     */
    private fun logApiRequest(apiName: String) {
        val currentRental = rentalUiData.value
        logEvent(
            RentalsApiRequest(
                apiName,
                currentRental?.rentalId,
                currentRental?.rentalAgreementNumber,
                currentRental?.rentalProvider,
                currentRental?.showInspection,
                currentRental?.showVehicleAccess,
                currentRental?.showAttestation
            )
        )
    }

    /**
     * Takes the same rental fields as the request log, plus the outcome and the error text.
     */
    private fun logApiResponse(apiName: String, isSuccess: Boolean, errorMessage: String?) {
        val currentRental = rentalUiData.value
        logEvent(
            RentalsApiResponse(
                apiName,
                isSuccess,
                errorMessage,
                currentRental?.rentalId,
                currentRental?.rentalAgreementNumber,
                currentRental?.rentalProvider,
                currentRental?.showInspection,
                currentRental?.showVehicleAccess,
                currentRental?.showAttestation
            )
        )
    }

    /**
     * Shows a general create error and clears the rental loader set by callCreateRental.
     */
    private fun onCreateRentalFailed(error: BaseError?) {
        showRentalErrorInternal(RentalAction.CREATE_RENTAL, RentalError.GeneralError)
        setRentalLoading(false)
    }

    private fun clearRentalError() {
        _rentalErrorData.value = null
    }

    /**
     * getValue throws when correct_plate is absent. That case is logged as an analytics event and
     * returns null, and the caller then uses the message without a plate.
     */
    private fun resolveExpectedPlate(errorParams: Map<String, String>?): String? {
        if (errorParams != null) {
            try {
                return errorParams.getValue("correct_plate")
            } catch (e: Exception) {
                logEvent(
                    FailedToParseExpectedPlateFromErrorParams(
                        RentalErrorType.create_rental,
                        errorParams.toString()
                    )
                )
                Timber.e("Failed to parse license plate from error params")
                return null
            }
        }
        return null
    }

    /**
     * Clears the loader before the reply is handled, since handling may route straight into the
     * next action.
     */
    private fun onRentalResponseReceived(response: RentalResponse) {
        setRentalLoading(false)
        handleCreateRentalResponse(response)
    }

    private fun clearGoToDayPlan() {
        _goToDayPlan.value = null
    }

    /**
     * The operation indicator stays on until clearOperationOngoing. The outcome arrives through
     * commandResult.
     */
    fun onLockButtonTap() {
        Timber.d("Rental: onLockButtonTap")
        logButtonTapped(RentalScreenAnalyticsName.ACTIVE_RENTAL, RentalButtonAnalyticsName.LOCK)
        updateOperationOngoing(VehicleOperation.LOCK)
        lockCar()
    }

    /**
     * The monitor is unregistered only when the rental menu feature is on, matching
     * startBluetoothMonitoring. The short-loop timer is cancelled either way.
     */
    fun stopBluetoothMonitoring(context: Context) {
        if (ViaDriverApp.getConfigStore().config.features.rentalMenuItem.enabled) {
            bluetoothManager.unregister(context)
        }
        repository.cancelShortLoopTimer()
    }

    /**
     * Reads the flow stored on the current state object. With no rental data it reads the flow of
     * RentalState.NotExist.
     */
    fun getInspectionFlow(): InspectionFlow {
        return currentRentalState.flow
    }

    /**
     * With no rental data nothing is routed. Otherwise the router gets the current screen, or
     * DAY_PLAN if none is set, and the rental's inspection, attestation and access flags.
     */
    fun showRentalNextAction() {
        Timber.d("Rental: Router: handleRentalNextAction")
        val uiData = rentalUiData.value ?: return
        nextActionRouter.route(
            currentScreen ?: RentalScreen.DAY_PLAN,
            currentRentalState,
            getInspectionFlow(),
            uiData.hasInspection,
            uiData.showAttestation,
            uiData.showVehicleAccess
        )
    }

    /**
     * Keeps the pending initial-screen choice rather than resetting it.
     */
    fun refreshRental() {
        if (ViaDriverApp.getConfigStore().config.features.rentalMenuItem.enabled && isOnShiftValue()) {
            callGetRental(shouldOpenInitialScreen)
        }
    }

    /**
     * All three of agreement number, provider display name and plate must be non-empty.
     * callGetRental shows the full loader only when this is false.
     */
    fun hasRentalDetails(): Boolean {
        val uiData = rentalUiData.value
        return !uiData?.rentalAgreementNumber.isNullOrEmpty() &&
            !uiData?.rentalProviderDisplayName.isNullOrEmpty() &&
            !uiData?.licensePlate.isNullOrEmpty()
    }

    fun setBluetoothEnableLauncher(launcher: ActivityResultLauncher<Intent>?) {
        bluetoothEnableLauncher = launcher
    }

    fun clearOperationOngoing() {
        updateOperationOngoing(null)
    }

    fun setHasBluetoothPermission(hasPermission: Boolean) {
        hasBluetoothPermission = hasPermission
    }

    /** A refused vehicle command shows its rental error; a command that succeeded shows nothing. */
    fun showCommandError(result: VehicleCommandResult) {
        val isRental = rentalUiData.value?.isRental != false
        val error = when (result) {
            VehicleCommandResult.UnlockFailed -> RentalError.NoActiveRentalUnLockError(isRental)
            VehicleCommandResult.LockFailed -> RentalError.NoActiveRentalLockError(isRental)
            VehicleCommandResult.IgnitionFailed -> RentalError.GeneralError
            else -> return
        }
        // A general error's message is read through its format parameters (resolveFormattedMessage), none here:
        // without them the popup would show the title alone.
        showRentalErrorInternal(RentalAction.GENERAL, error, emptyMap())
    }

    fun clearCommandResult() {
        _commandResult.value = null
    }

    fun setShowLoadingUi(showLoadingUi: Boolean) {
        _showLoadingUi.value = showLoadingUi
    }

    fun setLoadingSuccessful(isLoadingSuccessful: Boolean) {
        _isLoadingSuccessful.value = isLoadingSuccessful
    }

    /**
     * Only the six listed directions log a tap. Any direction is stored, and onPhotoTaken later
     * uses it as the preview key.
     */
    fun onTakePhotoClick(direction: String) {
        val button = mapOf(
            "FRONT_LEFT" to RentalButtonAnalyticsName.TAKE_PHOTO_PHOTO_1,
            "REAR_LEFT" to RentalButtonAnalyticsName.TAKE_PHOTO_PHOTO_2,
            "FRONT" to RentalButtonAnalyticsName.TAKE_PHOTO_PHOTO_3,
            "REAR" to RentalButtonAnalyticsName.TAKE_PHOTO_PHOTO_4,
            "FRONT_RIGHT" to RentalButtonAnalyticsName.TAKE_PHOTO_PHOTO_5,
            "REAR_RIGHT" to RentalButtonAnalyticsName.TAKE_PHOTO_PHOTO_6
        )[direction]
        if (button != null) {
            logButtonTapped(RentalScreenAnalyticsName.VEHICLE_INSPECTION, button)
        }
        _photoDirection.value = direction
    }

    /**
     * True on shift, and also off shift when the day plan feature is disabled.
     */
    fun shouldShowRentalScreen(): Boolean {
        return isOnShiftValue() || !ViaDriverApp.getConfigStore().config.features.dayPlan.enabled
    }

    fun onRejectAttestations() {
        logButtonTapped(RentalScreenAnalyticsName.DRIVER_ATTESTATION, RentalButtonAnalyticsName.REJECT_ATTESTATIONS)
        showRejectAttestationsDialog()
    }

    fun onDoNotAccept() {
        logButtonTapped(getScreenAnalyticsName(), RentalButtonAnalyticsName.DO_NOT_ACCEPT)
        hideRejectAttestationsDialog()
        doNotAcceptTrigger.setNullValue()
    }

    fun clearRejectAttestationsDialog() {
        _rejectAttestationsDialog.postValue(null)
    }

    fun onRejectAttestationsCancel() {
        logButtonTapped(getScreenAnalyticsName(), RentalButtonAnalyticsName.CANCEL)
        hideRejectAttestationsDialog()
    }

    /**
     * The card's button action is passed through unchanged, and onActionCardButtonClick dispatches
     * it.
     */
    fun showRetryCard(buttonAction: RentalCardButtonAction) {
        _actionCard.value = RentalActionCard(
            title = getString(R.string.rental_get_rental_error_title),
            subtitle = getString(R.string.rental_get_rental_error_message),
            buttonText = getString(R.string.rental_try_again),
            buttonIcon = R.drawable.ic_rental_retry,
            buttonAction = buttonAction
        )
        setShowLoadingUi(false)
    }

    /**
     * The dialog closes before the number is published, and the day-plan flag is set to the
     * caller's choice.
     */
    fun onCallSupportClick(shouldGoToDayPlan: Boolean) {
        logButtonTapped(getScreenAnalyticsName(), RentalButtonAnalyticsName.CALL_SUPPORT)
        clearRentalError()
        _callSupportNumber.value = config.supportPhoneNumber
        _goToDayPlan.value = shouldGoToDayPlan
    }

    fun onErrorCancel() {
        logButtonTapped(getScreenAnalyticsName(), RentalButtonAnalyticsName.CANCEL)
        clearRentalError()
    }

    fun onGoToDayPlanClick() {
        logButtonTapped(getScreenAnalyticsName(), RentalButtonAnalyticsName.GO_TO_DAY_PLAN)
        showGoToDayPlan()
        clearRentalError()
    }

    /**
     * The dialog data passed in is not read. Retrying means closing the error and routing again
     * from the current state.
     */
    fun onTryAgain(rentalErrorData: RentalErrorDialogData) {
        logButtonTapped(getScreenAnalyticsName(), RentalButtonAnalyticsName.TRY_AGAIN)
        clearRentalError()
        showRentalNextAction()
    }

    /**
     * Compares the analytics key that getStartButtonData stores, not the visible text, so it works
     * in any language.
     */
    fun onStartButtonClick() {
        if (rentalUiData.value?.startButtonResName == "day_trip_pre_booking_start_shift_button_text") {
            onStartShiftClick()
        } else {
            showRentalNextAction()
        }
    }

    /**
     * Records the screen, then restarts the refresh loop. onRentalManagementHidden stops it.
     */
    fun onRentalManagementShown() {
        onScreenShown(RentalScreenAnalyticsName.RENTAL_MANAGEMENT, RentalScreen.RENTAL_MANAGEMENT)
        restartAutoRefreshTimer()
    }

    fun clearScreen() {
        _screenStateLiveData.postValue(null)
    }

    fun onRentalManagementHidden() {
        cancelAutoRefreshTimer()
    }

    fun showFetchingShifts() {
        _isFetchingShifts.value = true
    }

    /**
     * Every screen shown resets the loading-successful flag, and the screen is used as the
     * router's current screen.
     */
    fun onScreenShown(analyticsName: RentalScreenAnalyticsName, screen: RentalScreen? = null) {
        currentScreen = screen
        setLoadingSuccessful(false)
        showRentalScreenAnalytics(analyticsName)
    }

    /**
     * Only full grants count. Code 1062 publishes the support number again, code 108 records the
     * Bluetooth permission, and any other code or partial grant is ignored.
     */
    fun onPermissionResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode == 1062 && allGranted(grantResults)) {
            Timber.i("Rental: phone permission permission granted")
            _callSupportNumber.value = config.supportPhoneNumber
        } else if (requestCode == 108 && allGranted(grantResults)) {
            setHasBluetoothPermission(true)
        }
    }

    fun stopStartShiftProgress() {
        _isStartShiftInProgress.value = false
    }

    fun showBluetoothDialog() {
        _bluetoothActivationDialog.value = true
    }

    /**
     * The tap is logged only when rental data exists, but the shift start is attempted either way.
     */
    fun onResumeDrivingClick() {
        if (rentalUiData.value != null) {
            logButtonTapped(RentalScreenAnalyticsName.ACTIVE_RENTAL, RentalButtonAnalyticsName.RESUME_DRIVING)
        }
        startShift()
    }

    fun hideBluetoothDialog() {
        _bluetoothActivationDialog.value = false
    }

    fun requestAvailableShifts() {
        _fetchAvailableShifts.value = true
    }

    fun acceptAttestations() {
        logButtonTapped(RentalScreenAnalyticsName.DRIVER_ATTESTATION, RentalButtonAnalyticsName.ACCEPT_ATTESTATIONS)
        showRentalNextAction()
    }

    fun onRetakePhoto() {
        logButtonTapped(RentalScreenAnalyticsName.VEHICLE_INSPECTION, RentalButtonAnalyticsName.TAKE_PHOTO_POP_UP_RETAKE)
    }

    fun clearAvailableShiftsRequest() {
        _fetchAvailableShifts.value = false
    }

    /**
     * The first check after a rental start emits true and marks the policy as shown. Later checks
     * emit false until a successful StartRental resets it.
     */
    fun onRentalPolicyCheck() {
        if (!rentalPolicyShown) {
            rentalPolicyEvent.postValue(true)
            rentalPolicyShown = true
        } else {
            rentalPolicyEvent.postValue(false)
        }
    }

    /**
     * Trace: going from on shift to off shift publishes the new flag. If the rental is active, it
     * also shows the end reminder and drops the shift plate. Going on shift fires
     * shiftStartedTrigger, stops the start progress and keeps the new plate. The old value is read
     * before it is replaced at the end.
     */
    fun onShiftStateChanged(isOnShift: Boolean, licensePlate: String?) {
        if (this.isOnShift != isOnShift) {
            rentalUiData.value?.let {
                publishRentalUiData(it.copy(isOnShift = isOnShift))
            }
            if (isOnShiftValue() && !isOnShift) {
                val uiData = _rentalUiData.value
                if (uiData != null && uiData.isRentalActive) {
                    showEndRentalReminderDialog()
                    rentalPlate = null
                }
            }
            if (isOnShift) {
                shiftStartedTrigger.setNullValue()
                onStartShiftResponse()
                rentalPlate = licensePlate
            }
            this.isOnShift = isOnShift
        }
        updateRentalMenuVisibility()
    }

    fun setStartShiftInProgress(inProgress: Boolean) {
        _isStartShiftInProgress.value = inProgress
    }

    /**
     * The full loader appears only when rental details are missing, so a refresh keeps the screen
     * as it is. The result arrives through the rental flow collectors.
     */
    fun callGetRental(shouldOpenInitialRentalScreen: Boolean) {
        setShouldOpenInitialScreen(shouldOpenInitialRentalScreen)
        if (!hasRentalDetails()) {
            setShowLoadingUi(true)
        }
        logApiRequest(CarRentalApi.getApiName("driver/supply/planning/rentals/GetRental"))
        viewModelScope.launch {
            repository.getRental(getLicensePlate())
        }
    }

    fun onBackClick() {
        logButtonTapped(getScreenAnalyticsName(), RentalButtonAnalyticsName.BACK)
        backTrigger.setNullValue()
    }

    fun hideEndRentalReminder() {
        _showEndRentalReminder.value = false
    }

    /**
     * Uses the value passed in, not the stored one, so it works before onShiftStateChanged has
     * stored it.
     */
    fun refreshRentalIfOnShift(isOnShift: Boolean) {
        if (ViaDriverApp.getConfigStore().config.features.rentalMenuItem.enabled && isOnShift) {
            callGetRental(false)
        }
    }

    fun clearBluetoothDenied() {
        bluetoothDenied = false
    }

    /**
     * Empty strings stand in for a missing shift id or plate in the analytics event only.
     */
    fun onStartShiftClick() {
        rentalUiData.value?.let {
            logEvent(
                StartShiftButtonTapped(
                    it.shiftId ?: "",
                    it.licensePlate ?: "",
                    RentalScreenAnalyticsName.ACTIVE_RENTAL.analyticsName
                )
            )
        }
        startShift()
    }

    fun setBluetoothDenied() {
        bluetoothDenied = true
    }

    fun onStartShiftResponse() {
        stopStartShiftProgress()
        Timber.d("Rental: onStartShiftResponse")
    }

    /**
     * A missing direction falls back to FRONT. The direction is then set to NONE, which has no
     * preview entry, so a later showCapturingState does nothing. Completion is checked again after
     * each upload, and a null uri counts as a cancelled capture.
     */
    fun onPhotoTaken(uri: Uri?) {
        val direction = _photoDirection.value ?: "FRONT"
        _photoDirection.value = "NONE"
        if (uri != null) {
            viewModelScope.launch {
                _pendingUpload.value = direction
                rentalFlowMap[direction]?.value = PreviewUiData(
                    if (repository.uploadPhoto(direction, uri) == ActionResult.Success) PreviewState.SUCCESS else PreviewState.FAILURE,
                    uri
                )
                _pendingUpload.value = null
                _inputComplete.value = areAllPhotosUploaded()
            }
        } else {
            logButtonTapped(RentalScreenAnalyticsName.VEHICLE_INSPECTION, RentalButtonAnalyticsName.TAKE_PHOTO_POP_UP_CANCEL)
        }
    }

    fun onCallSupportHandled() {
        clearRentalError()
        _callSupportNumber.value = null
    }

    /**
     * Takes the rental from the screen, makes it current and resets it to the start flow, then
     * shows the end checklist.
     */
    fun onEndRentalClick(rentalUiData: RentalUiData) {
        setRental(rentalUiData)
        onEndRentalButtonClick()
    }

    fun onCompleteInspectionClick() {
        logButtonTapped(RentalScreenAnalyticsName.VEHICLE_INSPECTION, RentalButtonAnalyticsName.COMPLETE_INSPECTION)
        showRentalNextAction()
    }

    fun onUnlockButtonClick() {
        Timber.d("Rental: onUnlockButtonClick")
        logButtonTapped(RentalScreenAnalyticsName.ACTIVE_RENTAL, RentalButtonAnalyticsName.UNLOCK)
        updateOperationOngoing(VehicleOperation.UNLOCK)
        unLockCar()
    }

    fun onRentClick() {
        onStartRentalButtonClick()
    }

    /**
     * Makes the passed rental current before starting, so the start request and the Bluetooth
     * checks read that rental.
     */
    fun onStartRentalClick(rentalUiData: RentalUiData) {
        setRental(rentalUiData)
        onStartRentalButtonClick()
    }

    fun onInspectionBack() {
        logButtonTapped(RentalScreenAnalyticsName.VEHICLE_INSPECTION, RentalButtonAnalyticsName.BACK)
        showLeaveInspectionDialog()
    }

    fun onDayPlanHidden() {
        isDayPlanShown = false
    }

    /**
     * Clears the pending go-to-day-plan flag and cancels any open initial screen for the next
     * rental load.
     */
    fun onDayPlanShown() {
        isDayPlanShown = true
        onScreenShown(RentalScreenAnalyticsName.DAY_PLAN, RentalScreen.DAY_PLAN)
        clearGoToDayPlan()
        setShouldOpenInitialScreen(false)
    }

    /**
     * Every action except GO_VIACAL removes the card before it is handled. Actions not listed here
     * only remove the card.
     */
    fun onActionCardButtonClick(buttonAction: RentalCardButtonAction) {
        if (buttonAction != RentalCardButtonAction.GO_VIACAL) {
            clearActionCard()
        }
        when (buttonAction) {
            RentalCardButtonAction.GO_VIACAL -> goToViacal()
            RentalCardButtonAction.RETRY_GET_RENTAL -> callGetRental(false)
            RentalCardButtonAction.RETRY_GET_AVAILABLE_SHIFTS -> requestAvailableShifts()
            RentalCardButtonAction.CREATE_RENTAL -> showRentalNextAction()
            else -> {}
        }
    }

    fun setShouldOpenInitialScreen(shouldOpen: Boolean) {
        shouldOpenInitialScreen = shouldOpen
    }

    fun clearDialogScreenAnalyticsName() {
        rentalScreenFlowOverride = null
    }

    /**
     * The dialog's name overrides the screen name for later button logs until it is cleared.
     */
    fun onDialogShown(screenName: RentalScreenAnalyticsName) {
        rentalScreenFlowOverride = screenName
        showRentalScreenAnalytics(screenName)
    }

    fun onAttestationsBack() {
        logButtonTapped(RentalScreenAnalyticsName.DRIVER_ATTESTATION, RentalButtonAnalyticsName.BACK)
        showRejectAttestationsDialog()
    }

    /**
     * Sets the field directly, without the reminder or plate handling of onShiftStateChanged. A
     * later off-shift event then counts as no change.
     */
    fun onShiftEnded() {
        isOnShift = false
        clearRentalTraceId()
    }

    fun onEnableIgnitionButtonTap() {
        Timber.d("Rental: onEnableIgnitionButtonTap")
        logButtonTapped(RentalScreenAnalyticsName.ACTIVE_RENTAL, RentalButtonAnalyticsName.ENABLE_IGNITION)
        updateOperationOngoing(VehicleOperation.ENABLE_IGNITION)
        enableIgnition()
    }

    fun onEndRentalButtonClick() {
        logButtonTapped(getScreenAnalyticsName(), RentalButtonAnalyticsName.END_RENTAL)
        showEndRentalChecklistDialog()
    }

    fun showRentalWebview(url: String) {
        openUrlEvent.postValue(url)
    }

    fun onEndRentalConfirmationCancel() {
        logButtonTapped(RentalScreenAnalyticsName.END_RENTAL_CONFIRMATION, RentalButtonAnalyticsName.CANCEL)
        cancelEndRentalTrigger.setNullValue()
    }

    fun onEndRentalReminderClosed() {
        hideEndRentalReminder()
    }

    fun startBluetoothMonitoring(context: Context) {
        if (ViaDriverApp.getConfigStore().config.features.rentalMenuItem.enabled) {
            bluetoothManager.register(context)
        }
    }

    /**
     * The end flow is set before routing, so the router sends this rental to its end inspection or
     * end step.
     */
    fun onEndRentalChecklistConfirm() {
        logButtonTapped(RentalScreenAnalyticsName.END_RENTAL_CHECKLIST, RentalButtonAnalyticsName.CONFIRM)
        updateRentalFlow(InspectionFlow.INSPECTION_END_FLOW)
        showRentalNextAction()
        hideEndRentalChecklist()
    }

    /**
     * Without Bluetooth permission the adapter state is reported as UNAUTHORIZED. Any error dialog
     * currently shown is added to the event.
     */
    fun logButtonTapped(
        screenAnalyticsName: RentalScreenAnalyticsName? = null,
        button: RentalButtonAnalyticsName,
        buttonTextResName: String? = null
    ) {
        val currentRental = rentalUiData.value
        val bluetoothStateName = (
            if (hasBluetoothPermission) bluetoothManager.state.value else BluetoothState.UNAUTHORIZED
            ).state
        val errorData = rentalErrorData.value
        logEvent(
            RentalsButtonTapped(
                screenAnalyticsName?.analyticsName,
                button.analyticsName,
                buttonTextResName,
                currentRental?.rentalState?.analyticsName,
                currentRental?.rentalId,
                currentRental?.rentalAgreementNumber,
                currentRental?.rentalProvider,
                bluetoothStateName,
                connectionState.value == ConnectionState.Connected,
                isShortLoopEnabled(),
                errorData?.type,
                errorData?.error?.errorCode,
                errorData?.errorMessage,
                errorData?.dialogType,
                currentRental?.showInspection,
                currentRental?.showVehicleAccess,
                currentRental?.showAttestation,
                getInspectionFlow()
            )
        )
    }

    fun confirmEndRental() {
        logButtonTapped(RentalScreenAnalyticsName.END_RENTAL_CONFIRMATION, RentalButtonAnalyticsName.CONFIRM)
        showEndRentalChecklistDialog()
    }

    fun cancelEndChecklist() {
        logButtonTapped(RentalScreenAnalyticsName.END_RENTAL_CHECKLIST, RentalButtonAnalyticsName.CANCEL)
        hideEndRentalChecklist()
    }

    /**
     * The name is stored for every screen, but no event is logged for DAY_PLAN.
     */
    fun showRentalScreenAnalytics(
        screenAnalyticsName: RentalScreenAnalyticsName,
        rentalErrorData: RentalErrorDialogData? = null
    ) {
        rentalScreenFlow = screenAnalyticsName
        if (screenAnalyticsName != RentalScreenAnalyticsName.DAY_PLAN) {
            val currentRental = rentalUiData.value
            logEvent(
                RentalsScreenDisplay(
                    screenAnalyticsName.analyticsName,
                    currentRental?.rentalState?.analyticsName,
                    currentRental?.rentalState?.flow?.urlParam,
                    currentRental?.rentalId,
                    currentRental?.rentalAgreementNumber,
                    currentRental?.rentalProvider,
                    rentalErrorData?.type,
                    rentalErrorData?.error?.errorCode,
                    rentalErrorData?.errorMessage,
                    rentalErrorData?.dialogType,
                    currentRental?.showInspection,
                    currentRental?.showVehicleAccess,
                    currentRental?.showAttestation
                )
            )
        }
    }

    /**
     * Missing data counts as an empty list, and the next rental load then shows the no-shifts
     * card. Shifts that do not map to rental data are dropped.
     */
    fun onAvailableShiftsReceived(availableShiftData: AvailableShiftData?, openInitialScreen: Boolean) {
        hideFetchingShifts()
        rentalShiftsList = availableShiftData?.futurePlannedShifts
            ?.mapNotNull { it.toRentalShiftData() }
            ?: emptyList()
        if (openInitialScreen) {
            refreshRentalAndOpenInitialScreen()
        } else {
            callGetRental(false)
        }
    }

    fun dismissBluetoothDialog() {
        _bluetoothActivationDialog.value = false
    }

    fun onLeaveInspectionCancel() {
        logButtonTapped(RentalScreenAnalyticsName.LEAVE_INSPECTION_DIALOG, RentalButtonAnalyticsName.CANCEL)
        hideLeaveInspectionDialog()
    }

    fun confirmLeaveInspection() {
        logButtonTapped(RentalScreenAnalyticsName.LEAVE_INSPECTION_DIALOG, RentalButtonAnalyticsName.CONFIRM)
        leaveDialogTrigger.setNullValue()
        hideLeaveInspectionDialog()
    }

    fun clearLeaveInspectionDialog() {
        _leaveInspectionDialog.postValue(null)
    }
    fun setLogoLoaded(isLoaded: Boolean) {
        _isLogoLoaded.value = isLoaded
    }

    fun setAttestationFlow(isAttestation: Boolean) {
        isAttestationFlow = isAttestation
    }

    fun onChecklistDismissed() {
        hideEndRentalChecklist()
    }

    fun onEndRentalConfirmationShown() {
        hideEndRentalReminder()
    }

    /**
     * Turning on re-evaluates the feature and shift rule, while turning off hides the menu at
     * once.
     */
    fun setRentalActive(isActive: Boolean) {
        if (isActive) updateRentalMenuVisibility() else _isRentalMenuVisible.value = false
    }

    fun cancelInspection() {
        clearDialogScreenAnalyticsName()
    }

    /**
     * Keeps the preview's previous image while showing the loading state. It does nothing when the
     * current direction has no entry.
     */
    fun showCapturingState() {
        val preview = rentalFlowMap[_photoDirection.value] ?: return
        preview.value = PreviewUiData(PreviewState.LOADING, preview.value?.uri)
    }
    fun rentalFinished(): LiveData<Boolean> = _rentalFinished

    fun clearRentalFinished() {
        _rentalFinished.value = false
    }

    fun isReturnStarted(): Boolean = returnStarted

    fun setReturnStarted(isStarted: Boolean) {
        returnStarted = isStarted
    }

    fun onActionDialogShown() {
        clearActionCard()
    }
}
