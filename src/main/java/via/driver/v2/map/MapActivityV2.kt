/*
 * Runs the driver's map screen and wires many activity-scoped ViewModels together. In onCreate it
 * subscribes to their LiveData and either forwards each value to another ViewModel or turns it
 * into a dialog, sheet, permission request or intent. Location updates fan out to shift data,
 * snapping, passed-stop detection and heartbeat. Snapped positions feed navigation and plan,
 * heartbeat responses feed the plan, and plan changes feed heartbeat and stop detection. onStart
 * stops DriverAppService and onStop starts it with a snapshot of stop, plan and update state, but
 * neither does so when the activity is only being recreated for a configuration change; that flag
 * lives in ActivityShiftViewModel so it survives recreation. Permission and system-dialog answers
 * come back through numeric request codes, and onRequestPermissionsResult and onActivityResult
 * route each one to the ViewModel that asked.
 */
package via.driver.v2.map

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.model.CompletingStopsAnnouncement
import app.model.DetectPassedStopsViewModel
import app.update.InstallStatus
import app.update.UpdateInfo
import authresult.AuthResult
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import databinding.RentalErrorDialogBinding
import app.ui.binding.RentalBannerBinding
import app.ui.binding.ContainerBinding
import app.ui.binding.LoadingStateBinding
import app.storage.createBackPressDialog
import display.applySystemBarsStyle
import app.extensions.disableActivityTransition
import app.extensions.showSystemBars
import app.extensions.hideSystemBars
import emergency.EmergencyButtonViewModel
import app.calratia.KeyboardScannerViewModel
import app.intents.WebNavigator
import callback.ClickHandler
import localization.LocalizationManager
import app.util4.hasBackgroundLocationPermission
import app.util4.hasCallPhonePermission
import app.intents.SystemIntents
import app.util4.requestBackgroundLocationPermission
import app.util4.requestPostNotificationsPermission
import app.util4.shouldShowBackgroundLocationRationale
import app.util4.shouldShowCallPhoneRationale
import app.plan.changes.PlanType
import via.driver.R
import session.MapSessionViewModel
import app.sheets.ActivityShiftViewModel
import app.sheets.LocaleContextWrapper
import app.sheets.showBindingSnackbar
import app.sheets.showPhonePermission
import app.sheets.showPromptCompletingPassedStops
import app.sheets.showPersonalizeDataTracking
import app.sheets.showLocationPermission
import app.sheets.showSupportMenu
import app.sheets.showUserFeedback
import app.sheets.showPromptHeadingToStop
import app.sheets.showRentalError
import app.sheets.showInAppUpdate
import snapping.SnappedLocationData
import timber.log.Timber
import app.common.AnalyticsTracker
import app.common.PhoneUtils
import app.common.PhoneUtils.CallAction
import payment.validator.PaymentValidator
import via.driver.analytics.event.BackgroundNotificationTapped
import via.driver.analytics.event.InAppUpdateFailedReason
import via.driver.general.ViaDriverApp
import via.driver.ui.fragment.auth.AuthenticationManager
import via.driver.v2.analytics.data.InShiftDataViewModel
import via.driver.v2.analytics.events.RentalButtonAnalyticsName
import via.driver.v2.analytics.events.RentalScreenAnalyticsName
import via.driver.v2.lanvalin.UserFeedbackViewModel
import via.driver.v2.carrental.CarRentalViewModel
import via.driver.v2.carrental.RentalErrorDialogData
import via.driver.v2.analytics.events.RentalErrorDialogType
import via.driver.v2.carrental.RentalStatus2
import via.driver.v2.datatracking.DataTrackingViewModel
import via.driver.v2.forceupdate.InAppUpdateViewModel
import via.driver.v2.heartbeat.HeartbeatViewModel
import via.driver.v2.location.LocationViewModel
import via.driver.v2.markers.StopsMarkersViewModel
import via.driver.v2.menu.MapSupportViewModelV2
import via.driver.v2.navigation.ExternalNavigationViewModel
import via.driver.v2.navigation.NavigationViewModel
import via.driver.v2.plan.PlanViewModel
import via.driver.v2.service.DriverAppService
import via.driver.v2.settings.SettingsV2ViewModel
import via.driver.v2.shift.ShiftViewModel
import via.driver.v2.snapper.SnapperViewModel
import via.driver.v2.switchShift.AutoSwitchShiftViewModel
import javax.inject.Inject
import kotlin.system.exitProcess

@Suppress("DEPRECATION")
class MapActivityV2 : HiltMapActivityV2Base() {
    /**
     * Non-null only between registerInAppUpdateListener or createInAppUpdateManager and the next
     * unregisterInAppUpdateListener. Every use goes through ?. calls, so while it is null
     * startAppUpdate and the listener calls do nothing.
     */
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Holds the rental warning dialog that is open, if any. dismissDialog closes and clears it,
     * and showRentalNotificationDialog closes the old one before storing a new one, so at most one
     * is held.
     */
    private var dialog: AlertDialog? = null
    /**
     * Makes observeLocationState add its observers once per activity instance, though both
     * observeLocationEvent and onStart can trigger it. As a plain field it starts at false in a
     * recreated activity, which then adds observers for its own lifecycle.
     */
    private var isLocationStateObserved = false
    private var externalValidatorProvider: PaymentValidator? = null
    /**
     * Backing field for binding. It is null before setContentView in onCreate and again after
     * onDestroy, so the binding getter throws outside that window.
     */
    private var _binding: ContainerBinding? = null

    /**
     * Assigned in setupActivityResultLaunchers during onCreate. The media permission observer
     * registered in the same function reads it, so nothing may launch it before that call.
     */
    private lateinit var requestPermissions: ActivityResultLauncher<Array<String>>

    /**
     * Evaluated once, when the activity object is constructed, from the app config store; the
     * rental menu item and day plan features must both be enabled. When false,
     * observeCarRentalViewModel registers none of its rental observers.
     */
    private val isRentalDayPlanEnabled =
        ViaDriverApp.getConfigStore().config.features.rentalMenuItem.enabled &&
            ViaDriverApp.getConfigStore().config.features.dayPlan.enabled

    /**
     * These ViewModels are scoped to this activity and survive recreation for a configuration
     * change. That is why state such as isConfigChanging is kept in one of them rather than in a
     * field here.
     */
    private val getShiftViewModel by viewModels<ShiftViewModel>()
    private val getLocationViewModel by viewModels<LocationViewModel>()
    /**
     * Carries isConfigChanging across recreation. onStop writes it; setupNavGraph,
     * checkInAppUpdate, the install-state observer and onStart read it; onStart then resets it.
     */
    private val getConfigurationChangeViewModel by viewModels<ActivityShiftViewModel>()
    private val getHeartbeatViewModel by viewModels<HeartbeatViewModel>()
    /**
     * Looked up in the same activity ViewModelStore as the viewModels delegates, so this lazy
     * ViewModelProvider lookup returns the same instance across recreation.
     */
    private val keyboardScannerViewModel by lazy {
        ViewModelProvider(this).get(KeyboardScannerViewModel::class.java)
    }
    private val getNavigationViewModel by viewModels<NavigationViewModel>()
    private val getExternalNavigationViewModel by viewModels<ExternalNavigationViewModel>()
    private val getPlanViewModel by viewModels<PlanViewModel>()
    private val stopsMarkersViewModel by viewModels<StopsMarkersViewModel>()
    private val getInShiftDataViewModel by viewModels<InShiftDataViewModel>()
    private val getSettingsViewModel by viewModels<SettingsV2ViewModel>()
    private val getAutoSwitchShiftViewModel by viewModels<AutoSwitchShiftViewModel>()
    private val getInAppUpdateViewModel by viewModels<InAppUpdateViewModel>()
    private val getMapViewModel by lazy {
        ViewModelProvider(this).get(MapUiViewModel::class.java)
    }
    private val getMapSupportViewModel by viewModels<MapSupportViewModelV2>()
    private val getSnapperViewModel by viewModels<SnapperViewModel>()
    /**
     * A hand-written factory is needed because DetectPassedStopsViewModel takes the Application.
     * The factory runs only when the store holds no instance yet. It ignores modelClass, so it is
     * correct only for this one get call.
     */
    private val messageViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    DetectPassedStopsViewModel(application) as T
            }
        ).get(DetectPassedStopsViewModel::class.java)
    }
    private val carRentalViewModel by viewModels<CarRentalViewModel>()
    private val dataTrackingViewModel by viewModels<DataTrackingViewModel>()
    private val userFeedbackViewModel by viewModels<UserFeedbackViewModel>()
    /**
     * Same factory pattern as messageViewModel, with a no-argument constructor. onCreate also sets
     * this instance on the layout binding, so the layout and this class share it.
     */
    private val emergencyButtonViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    EmergencyButtonViewModel() as T
            }
        ).get(EmergencyButtonViewModel::class.java)
    }
    private val sessionViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    MapSessionViewModel(application) as T
            }
        ).get(MapSessionViewModel::class.java)
    }

    /**
     * Kept in a field so onPause removes the same listener instance that onResume added; a fresh
     * lambda each time could not be removed.
     */
    private val destinationChangedListener =
        NavController.OnDestinationChangedListener { controller, destination, arguments ->
            onDestinationChanged(controller, destination, arguments)
        }

    val binding: ContainerBinding
        get() = _binding
            ?: throw IllegalStateException("Cannot access view after view destroyed and before view creation")

    /**
     * Order matters here. Localization and the secure flag come before inflation. Both result
     * launchers, the Bluetooth one and the permissions one set up inside observeViewModels, are
     * registered during onCreate, because registerForActivityResult must be called before the
     * activity is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let {
            // finish() only schedules the close; the rest of onCreate still runs for this
            // instance.
            if (it.getBooleanExtra("extra_is_back_from_background_after_end_shift", false)) {
                finish()
            }
        }

        disableActivityTransition()
        // Lifecycle observers
        lifecycle.addObserver(getHeartbeatViewModel)
        applyLocalization()
        // When the config forbids screenshots, FLAG_SECURE is set before any content is shown. It
        // blocks screenshots and display of this window on non-secure displays.
        if (!ViaDriverApp.getConfigStore().config.features.security.allowScreenshots) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        _binding = ContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.lifecycleOwner = this
        binding.setViewModel(emergencyButtonViewModel)

        // The observer is bound to this activity's lifecycle; onAuthError decides whether a result
        // closes the screen.
        AuthenticationManager.instance.getAuthResult().observe(this) { authError ->
            onAuthError(authError)
        }

        // Start core flows
        setupLocationObservers()

        // Registered here rather than on demand, because activity result launchers cannot be
        // registered once the activity is started.
        registerBluetoothRequest()
        checkInAppUpdate()
        requestPostNotificationsPermission()
        setupNavGraph(savedInstanceState)
        // Paired with stopBluetoothMonitoring in onDestroy.
        carRentalViewModel.startBluetoothMonitoring(this)
    }

    private fun applyLocalization() {
        // The fallback locale is applied to the application context only when the localization
        // manager is not initialized. Otherwise attachBaseContext has already wrapped the context.
        if (!LocalizationManager.getInstance().isInitialized) {
            LocaleContextWrapper.applyLocale(this.applicationContext)
        }
    }

    private fun setupLocationObservers() {
        // Null locations are skipped. Each non-null location goes, in order, to shift data, the
        // snapper, passed-stop detection and heartbeat; the snapper's result comes back through
        // observeSnapper.
        getLocationViewModel.location.observe(this) { location ->
            location?.let {
                getInShiftDataViewModel.onLocationUpdate(it)
                getSnapperViewModel.onLocationChanged(it)
                messageViewModel.onLocationUpdate(it)
                getHeartbeatViewModel.onLocationReceived(it)
            }
        }
        // observeViewModels registers most of the screen's observers and the media permission
        // launcher, so this call must stay on the onCreate path.
        observeViewModels()
        // Seeds the scanner with the starting configuration, because onConfigurationChanged
        // reports only later changes.
        keyboardScannerViewModel.onConfigurationChanged(resources.configuration)
    }

    private fun observeViewModels() {
        observeExternalNavigation()
        observeTripViewModel()
        // Each shift update sets the heartbeat's vehicle id before the full update is passed to
        // heartbeat and then to the plan.
        getShiftViewModel.shiftUpdates.observe(this) {
            getHeartbeatViewModel.updateVehicleId(it.vanId)
            getHeartbeatViewModel.onShiftUpdate(it)
            getPlanViewModel.onShiftUpdate(it)
        }
        getShiftViewModel.shiftPlanState.observe(this) {
            getHeartbeatViewModel.onPlanStatusChanged(it)
        }
        getShiftViewModel.shiftActiveState.observe(this) {
            getMapViewModel.setShiftActive(it)
        }
        getMapViewModel.systemBarsStyle.observe(this) {
            applySystemBarsStyle(it.statusBarColor, it.navigationBarColor, it.isLightStyle)
        }
        // A null value leaves the system bars unchanged.
        getMapViewModel.immersiveMode.observe(this) {
            when (it) {
                true -> hideSystemBars()
                false -> showSystemBars()
                else -> {}
            }
        }
        // Each event calls observeLocationState, and its flag limits registration to once.
        getMapViewModel.observeLocationEvent.observe(this) {
            observeLocationState()
        }
        dataTrackingViewModel.isConsentDialogVisible().observe(this) {
            if (it) {
                supportFragmentManager.showPersonalizeDataTracking()
            }
        }
        observeSettingsAppRecreate()
        observeHeartbeat()
        observeSnapper()
        observeNavigationState()
        observeRouteViewModel()
        observeCarRentalViewModel()
        observeMapSupportViewModel()
        observeEmergencyButtonViewModel()
        setupActivityResultLaunchers()
    }

    private fun observeNavigationState() {
        // Each new route plan is handed to the snapper, which snaps later location updates against
        // it.
        getNavigationViewModel.getRoutePlanData().observe(this) {
            getSnapperViewModel.onNewRoute(it)
        }
    }

    private fun observeExternalNavigation() {
        getExternalNavigationViewModel.wazeLaunchRequest.observe(this) {
            onExternalNavigation(it)
        }
    }

    private fun onExternalNavigation(request: Boolean?) {
        // A null request is ignored. A non-null value starts the service with startWaze true and
        // uses the value itself as the manual-action flag, then clears the request. LiveData hands
        // its last value to new observers, so without the clear a recreated activity would launch
        // again.
        request?.let {
            startDriverService(startWaze = true, isManualAction = request)
            getExternalNavigationViewModel.clearLaunchRequest()
        }
    }

    private fun onAuthError(authStateError: AuthResult?) {
        // Only a failed result acts. In order, it emits a success result, logs the reason, opens
        // authentication with the result's login-intent flag and finishes this activity.
        authStateError?.let {
            if (!it.isSuccess) {
                AuthenticationManager.instance
                    .emitAuthResultSuccess()
                Timber.tag("CognitoFlow")
                    .d("MapActivityV2 received authentication error: %s", it.reason)
                WebNavigator.openAuthWithFlag(this, it.isSendLoginIntent)
                finish()
            }
        }
    }

    private fun requestBackgroundLocation(shouldShow: Boolean) {
        // A request is made only when the ViewModel asks and the system reports that a rationale
        // should be shown; otherwise nothing is requested here.
        if (shouldShow && shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            this.requestBackgroundLocationPermission()
        }
    }

    private fun requestLocationPermission(shouldRequest: Boolean) {
        if (shouldRequest) {
            // Request code 100 sends the answer to the 100 branch of onRequestPermissionsResult,
            // which reports it to LocationViewModel.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                100
            )
        }
    }

    fun startAppUpdate(updateInfo: UpdateInfo) {
        try {
            // Needs both a non-null appUpdateInfo and a live appUpdateManager. A null info logs an
            // error, and a null manager skips the call without a log. Request code 500 brings the
            // user's choice back to onActivityResult.
            updateInfo.appUpdateInfo?.let { appUpdateInfo ->
                Timber.i("Starting app update download")
                appUpdateManager?.startUpdateFlowForResult(
                    appUpdateInfo,
                    updateInfo.updateType,
                    this,
                    500
                )
            } ?: Timber.e("Update info is null, can't run update")
        } catch (e: IntentSender.SendIntentException) {
            Timber.e(e, "Couldn't start in-app update flow")
        }
    }

    private fun updateSnappedLocation(snapped: SnappedLocationData) {
        // Navigation receives the snapped point before the plan does.
        getNavigationViewModel.onSnappedLocation(snapped)
        getPlanViewModel.updateSnappedLocation(snapped)
    }

    private fun setupNavGraph(savedInstanceState: Bundle?) {
        // The graph is reset only when a saved Bundle exists and the flag is false, meaning a
        // restore that is not a configuration change. After a rotation the flag is true, so the
        // restored back stack is kept.
        if (savedInstanceState != null && !getConfigurationChangeViewModel.isConfigChanging) {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.navHostFragment)
            if (navHostFragment is NavHostFragment) {
                navHostFragment.navController.setGraph(R.navigation.nav_graph)
            }
        }
    }

    fun checkInAppUpdate() {
        // The listener and observers are set up on every creation, rotation included, so a
        // recreated activity keeps getting update state; only the update check itself is skipped
        // during a configuration change.
        if (getInAppUpdateViewModel.isInAppUpdateEnabled()) {
            registerInAppUpdateListener()
            observeInAppUpdate()
            if (!getConfigurationChangeViewModel.isConfigChanging) {
                startAppUpdateCheck()
            }
        }
    }

    fun startAppUpdateCheck() {
        // The update check is told whether a shift is currently active.
        getInAppUpdateViewModel.checkForUpdates(getShiftViewModel.isShiftActive())
    }

    private fun observeSnapper() {
        // Each snap result goes to navigation and plan through updateSnappedLocation; the
        // rerouting and off-route flags go to heartbeat.
        getSnapperViewModel.snapStateLiveData.observe(this) {
            updateSnappedLocation(it)
        }
        getSnapperViewModel.reroutingState.observe(
            this
        ) {
            getHeartbeatViewModel.onReroutingStateChanged(it)
        }
        getSnapperViewModel.offRouteSuspected.observe(this) {
            getHeartbeatViewModel.updateOffRouteSuspected(it)
        }
    }

    private fun registerBluetoothRequest() {
        // The launcher is handed to the ViewModel, which launches it. OK clears the denied state
        // and CANCELED sets it, each with its analytics event; any other code changes neither. In
        // every case the dialog is then hidden and the next rental action shown.
        carRentalViewModel.setBluetoothEnableLauncher(
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == RESULT_OK) {
                    carRentalViewModel.clearBluetoothDenied()
                    carRentalViewModel.logButtonTapped(
                        RentalScreenAnalyticsName.BLUETOOTH_ACTIVATION_REQUEST_DIALOG,
                        RentalButtonAnalyticsName.ALLOW_BLUETOOTH
                    )
                } else if (result.resultCode == RESULT_CANCELED) {
                    carRentalViewModel.setBluetoothDenied()
                    carRentalViewModel.logButtonTapped(
                        RentalScreenAnalyticsName.BLUETOOTH_ACTIVATION_REQUEST_DIALOG,
                        RentalButtonAnalyticsName.DENY_BLUETOOTH
                    )
                }
                carRentalViewModel.hideBluetoothDialog()
                carRentalViewModel.showRentalNextAction()
            }
        )
    }

    private fun cancelNotifications() {
        // Cancels two notifications by fixed id; onStart calls this when it stops the service.
        val notificationManager = applicationContext.getSystemService(
            NOTIFICATION_SERVICE
        ) as NotificationManager
        notificationManager.cancel(92)
        notificationManager.cancel(94)
    }

    /**
     * Copies current navigation, plan, shift and update state into the service intent. With the
     * defaults, as used by onStop, startWaze is false.
     */
    private fun startDriverService(startWaze: Boolean = false, isManualAction: Boolean = false) {
        val serviceIntent = Intent(this, DriverAppService::class.java)
        // The next turn instruction is added only when the live value is non-null.
        getNavigationViewModel.imHereStateLive.value?.let {
            serviceIntent.putExtra(
                "NEXT_TURN_INSTRUCTION",
                it
            )
        }
        // A missing current stop compares as not equal to true, so IS_ON_BREAK is false rather
        // than null.
        serviceIntent.putExtra(
            "IS_ON_BREAK",
            getNavigationViewModel.getCurrentStop()?.hasActiveBreak() == true
        )
        serviceIntent.putExtra("VAN_ID", getPlanViewModel.shiftStatusLive.value?.vanId)
        serviceIntent.putExtra("START_FOREGROUND", true)
        serviceIntent.putExtra("IS_WAZE_STARTED", startWaze)
        serviceIntent.putExtra(
            "EXTRA_CURRENT_SHIFT_ID",
            getShiftViewModel.currentShiftId()
        )

        // NUMBER_OF_STOPS is set only when stopsState and its stops are non-null. For example, a
        // STOPS_WITH_TASKS plan with three stops sends 3, the first stop as current and the second
        // as next. With one stop, next is null. A null stop list sends -1, and so does any other
        // plan type.
        val value = getPlanViewModel.stopsState.value
        value?.stops?.let {
            if (it.type ==
                    PlanType.STOPS_WITH_TASKS
            ) {
                serviceIntent.putExtra(
                    "NUMBER_OF_STOPS",
                    it.stops?.size ?: -1
                )
                serviceIntent.putExtra(
                    "EXTRA_CURRENT_STOP_POINT",
                    it.stops?.firstOrNull()
                )
                serviceIntent.putExtra(
                    "EXTRA_NEXT_STOP_POINT",
                    it.stops?.getOrNull(1)
                )
            } else {
                serviceIntent.putExtra(
                    "NUMBER_OF_STOPS",
                    -1
                )
            }
        }

        // These extras need both startWaze and a current stop. Without a stop, the service gets
        // IS_WAZE_STARTED true but no location.
        if (startWaze) {
            getNavigationViewModel.getCurrentStop()?.let {
                serviceIntent.putExtra("EXTRA_WAZE_LOCATION", it.location)
                serviceIntent.putExtra("EXTRA_WAZE_IS_MANUAL", isManualAction)
            }
        }

        // While an update download is running, the service gets the update type, always labelled
        // from AppUpdateType.IMMEDIATE.
        if (getInAppUpdateViewModel.isDownloading()) {
            serviceIntent.putExtra(
                "IN_APP_UPDATE_TYPE",
                getInAppUpdateViewModel.getUpdateTypeLabel(AppUpdateType.IMMEDIATE)
            )
        }

        // The plan ViewModel is notified before the startService call.
        getPlanViewModel.onServiceStarted()
        this.startService(serviceIntent)
    }

    private fun showErrorToast() {
        Toast.makeText(
            this,
            this.getString(R.string.general_stops_failed_message),
            Toast.LENGTH_LONG
        ).show()
    }

    private fun observeRouteViewModel() {
        // Any prompt emission, null included, opens the completing-passed-stops prompt; the
        // heading-to-stop prompt opens only for non-null values.
        messageViewModel.getPromptData().observe(this) {
            supportFragmentManager.showPromptCompletingPassedStops()
        }
        messageViewModel.getChooserStops().observe(this) {
            it?.let {
                supportFragmentManager.showPromptHeadingToStop()
            }
        }

        // Together with observeTripViewModel this links the two ViewModels both ways: plan stops
        // reach detection through onPlanStopsChanged, and the stops detection emits go back into
        // the plan here.
        messageViewModel.getStops().observe(this) {
            getPlanViewModel.updateStops(it)
        }
        messageViewModel.getCompletionMessage().observe(this) {
            it?.let { completingStopsAnnouncement ->
                this.showCompletingStopsAnnouncement(completingStopsAnnouncement)
            }
        }
    }

    private fun showRentalBanner(show: Boolean) {
        val banner =
            RentalBannerBinding.inflate(layoutInflater).apply {
                // true shows the rental status and false the no-rental status; tapping the banner
                // hides its root view.
                routeInfo = if (show) {
                    RentalStatus2.RENTAL
                } else {
                    RentalStatus2.NO_RENTAL
                }
                viewModel = ClickHandler({ _, _ -> root.visibility = View.GONE }, 0)
            }
        binding.root.showBindingSnackbar(banner, this)
    }

    private fun showCompletingStopsAnnouncement(
        completingStopsAnnouncement: CompletingStopsAnnouncement
    ) {
        // Shown as a snackbar built from the loading-state layout bound to the announcement.
        val view = LoadingStateBinding.inflate(layoutInflater)
        view.setItem(completingStopsAnnouncement)

        binding.root.showBindingSnackbar(view, this)
    }

    private fun observeTripViewModel() {
        getPlanViewModel.stopsState.observe(this) {
            // Each plan stops update goes to heartbeat and to passed-stop detection.
            getHeartbeatViewModel.onPlanUpdate(it)
            messageViewModel.onPlanStopsChanged(it)
        }
        getPlanViewModel.routeLiveData.observe(this) {
            getHeartbeatViewModel.setRouteId(it)
        }
        getPlanViewModel.isScanningEnabled.observe(this) {
            keyboardScannerViewModel.setKeyboardScanEnabled(it)
        }
        getPlanViewModel.stopIdLiveData.observe(this) {
            getHeartbeatViewModel.onStopIdChanged(it)
        }
        getPlanViewModel.arrivedStopIdEvent.observe(this) {
            // The address-changed flag is true only for an event whose errorCode is 404; a null
            // event gives false.
            getHeartbeatViewModel.onAddressChanged(it?.errorCode == 404)
        }
    }

    private fun observeHeartbeat() {
        // Each heartbeat response carries execution plan and navigation data for the plan
        // ViewModel, and plan updates return to heartbeat through observeTripViewModel.
        getHeartbeatViewModel.getHeartbeatResponses().observe(this) {
            getPlanViewModel.onHeartbeatReceived(
                it.executionPlan, it.navigation
            )
        }
    }

    private fun observeSettingsAppRecreate() {
        getSettingsViewModel.getRestartEvent().observe(this) {
            // The settings restart event rebuilds the activity so the changed settings take
            // effect.
            recreate()
        }
    }

    fun observeInAppUpdate() {
        // Non-null update info decides between starting the update flow and ending it.
        getInAppUpdateViewModel.googleUpdateInfo.observe(this) { updateInfo ->
            if (updateInfo != null) {
                handleAppUpdateInfo(updateInfo)
            }
        }

        getInAppUpdateViewModel.updateRequired.observe(this) { showForced ->
            if (showForced) {
                showUpdateDialog()
            }
        }

        getInAppUpdateViewModel.installState.observe(this) { status ->
            if (status == InstallStatus.DOWNLOADED && !getConfigurationChangeViewModel.isConfigChanging) {
                unregisterInAppUpdateListener()
            }
        }

        getInAppUpdateViewModel.closeAppEvent.observe(this) {
            // Ends every activity in this task and then the whole process with status 0, so
            // nothing after this runs.
            finishAffinity()
            exitProcess(0)
        }

        getInAppUpdateViewModel.skipEvent.observe(this) {
            onInAppUpdateFinished()
        }

        // A dismissed prompt re-registers the listener, which also builds a new manager.
        getInAppUpdateViewModel.dismissEvent.observe(this) {
            registerInAppUpdateListener()
        }
    }

    fun handleAppUpdateInfo(updateInfo: UpdateInfo) {
        // An available update starts the update flow; otherwise onInAppUpdateFinished drops the
        // listener and clears the stored info.
        if (updateInfo.isUpdateAvailable) {
            startAppUpdate(updateInfo)
        } else {
            onInAppUpdateFinished()
        }
    }

    fun showUpdateDialog() {
        supportFragmentManager.showInAppUpdate()
    }

    private fun observeLocationState() {
        if (isLocationStateObserved) return
        isLocationStateObserved = true
        // Mapping: a rationale request asks for fine location, a background request may ask for
        // background location, a resolvable error opens the settings dialog, a GPS request opens
        // location settings, and a non-null denial or pending settings value shows the location
        // permission sheet.
        getLocationViewModel.permissionRationale.observe(this) {
            requestLocationPermission(it)
        }
        getLocationViewModel.backgroundPermissionRequest.observe(this) {
            requestBackgroundLocation(it)
        }
        getLocationViewModel.locationError.observe(this) {
            resolveLocationSettings(it)
        }
        getLocationViewModel.gpsRequest.observe(this) {
            SystemIntents.openLocationSettings(this)
        }
        getLocationViewModel.permissionDenied.observe(this) {
            if (it != null) {
                supportFragmentManager.showLocationPermission(it)
            }
        }
        getLocationViewModel.settingsPending.observe(this) {
            if (it != null) {
                supportFragmentManager.showLocationPermission(it)
            }
        }
    }

    private fun maybeObserveLocation() {
        // Runs only before the map is ready and when permission is already granted; the flag
        // inside observeLocationState stops repeats on later starts.
        if (!getMapViewModel.isMapReady && getLocationViewModel.permissionGranted.value == true) {
            observeLocationState()
        }
    }

    private fun resolveLocationSettings(exception: ResolvableApiException?) {
        // A resolvable error opens the system dialog with request code 55, whose answer arrives in
        // onActivityResult; if the dialog cannot start, the error is dropped. A null error
        // re-reports the permission state instead.
        exception?.let {
            try {
                it.startResolutionForResult(this, 55)
            } catch (e: IntentSender.SendIntentException) {
                // The resolution could not be started; nothing else to do.
            }
        } ?: updateLocationPermissionState()
    }

    private fun updateLocationPermissionState() {
        // Arguments in order: whether fine location is granted, the fine-location rationale flag
        // that the local hasFineLocationPermission returns, background permission, background
        // rationale, and true. The qualified name selects the util function over the local one of
        // the same name.
        getLocationViewModel.onPermissionStateChanged(
            app.util4.hasFineLocationPermission(this),
            hasFineLocationPermission(),
            hasBackgroundLocationPermission(this),
            shouldShowBackgroundLocationRationale(),
            true
        )
    }

    /**
     * Returns the system's should-show-rationale flag for fine location. It is true only after an
     * earlier request was denied and the system still allows asking again.
     */
    private fun hasFineLocationPermission(): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    private fun observeCarRentalViewModel() {
        if (isRentalDayPlanEnabled) {
            // With CALL_PHONE granted, the call is marked handled and then dialled. Otherwise the
            // permission sheet opens if the system wants a rationale; if not, the permission is
            // requested with code 1062. That answer reaches carRentalViewModel through
            // onRequestPermissionsResult.
            carRentalViewModel.callSupportNumber.observe(this) { phone ->
                if (phone != null) {
                    if (hasCallPhonePermission(this)) {
                        carRentalViewModel.onCallSupportHandled()
                        PhoneUtils.startDialer(this, phone, CallAction.Call)
                    } else if (this.shouldShowCallPhoneRationale()) {
                        supportFragmentManager.showPhonePermission()
                    } else {
                        requestCallPhonePermissionPrivate(1062)
                    }
                }
            }
            carRentalViewModel.requestBluetoothPermissionTrigger.observe(this) {
                requestBluetoothPermissionsPrivate()
            }
            // A non-null error shows a dialog or a sheet; null closes any open warning dialog.
            carRentalViewModel.rentalErrorData.observe(this) { errorData ->
                errorData?.let { data ->
                    this.handleRentalError(data)
                } ?: dismissDialog()
            }
            carRentalViewModel.rentalEndedIsRentalCarEvent.observe(this) {
                showRentalBanner(it)
            }
            carRentalViewModel.orientationLock.observe(this) { isLockCriticalError ->
                if (isLockCriticalError == true) {
                    // Switch to portrait, then lock the current orientation
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    // This assignment applies only when already in portrait. It keeps the current
                    // orientation, so a change made while the lock is on is not applied.
                    if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
                    }
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                }
            }
        }
    }

    private fun handleRentalError(rentalErrorData: RentalErrorDialogData) {
        // Popup errors are the warning dialog; bottom sheet errors open the rental error sheet.
        val warning = rentalErrorData.dialogType == RentalErrorDialogType.popup

        if (warning) {
            this.showRentalNotificationDialog()
        } else {
            supportFragmentManager.showRentalError()
        }
    }

    private fun requestBluetoothPermissionsPrivate() {
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from Android 12 (S),
        // so older versions request nothing. This is the Activity method with code 108, not the
        // requestPermissions launcher field, so the answer reaches onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                ),
                108
            )
        }
    }

    private fun requestCallPhonePermissionPrivate(requestCode: Int) {
        // The caller picks the code: 1062 for rental support calls, or whatever code the emergency
        // ViewModel supplies.
        requestPermissions(
            arrayOf(Manifest.permission.CALL_PHONE),
            requestCode
        )
    }

    private fun showRentalNotificationDialog() {
        // Closes any previous dialog first, so the field never loses track of an open one.
        dismissDialog()
        val dialogBinding = RentalErrorDialogBinding.inflate(layoutInflater)
        dialogBinding.viewModel = carRentalViewModel
        dialogBinding.lifecycleOwner = this
        val view = dialogBinding.root
        // Stored so that a later null or new error can dismiss it; the callback reports
        // cancellation to the rental ViewModel.
        dialog = createBackPressDialog(this, view, R.drawable.ic_rental_error) {
            carRentalViewModel.onErrorCancel()
        }
    }

    private fun observeMapSupportViewModel() {
        getMapSupportViewModel.supportClickEvent.observe(this) {
            // Without support items, a tap places an emergency call instead of opening the menu.
            if (getMapSupportViewModel.hasSupportItems()) {
                supportFragmentManager.showSupportMenu()
            } else {
                emergencyButtonViewModel.startEmergencyCall()
            }
        }
    }

    private fun observeEmergencyButtonViewModel() {
        // Emergency calling is a round trip. The ViewModel asks for the permission state and this
        // reports it. Then either a phone number arrives to dial, or a request code arrives to ask
        // for CALL_PHONE, whose answer comes back through onRequestPermissionsResult.
        emergencyButtonViewModel.permissionEvent.observe(this) {
            emergencyButtonViewModel.onCallPermissionResult(hasCallPhonePermission(this))
        }
        emergencyButtonViewModel.phoneNumberEvent.observe(this) {
            PhoneUtils.startDialer(this, it, CallAction.Call)
        }
        emergencyButtonViewModel.permissionRequestEvent.observe(this) {
            if (it != null) {
                requestCallPhonePermissionPrivate(it)
            }
        }
        // Any call error shows the general stops-failed toast.
        emergencyButtonViewModel.callErrorEvent.observe(this) {
            showErrorToast()
        }
    }

    private fun setupActivityResultLaunchers() {
        // Results from this launcher are only logged; no ViewModel receives them.
        requestPermissions = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            logPermissionResults(permissions)
        }

        // true opens the user feedback sheet; false does nothing.
        userFeedbackViewModel.dismissRequested.observe(this) {
            if (it) {
                supportFragmentManager.showUserFeedback()
            }
        }

        userFeedbackViewModel
            .progress
            .observe(this) {
                // Each progress emission checks READ_MEDIA_IMAGES and, if it is not granted, asks
                // for the set that fits the OS. Android 14 and later also asks for partial photo
                // access, Android 13 asks for READ_MEDIA_IMAGES alone, and older versions ask for
                // READ_EXTERNAL_STORAGE.
                if (
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ->
                            requestPermissions.launch(
                                arrayOf(
                                    Manifest.permission.READ_MEDIA_IMAGES,
                                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                                )
                            )

                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                            requestPermissions.launch(arrayOf(Manifest.permission.READ_MEDIA_IMAGES))

                        else -> requestPermissions.launch(
                            arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        )
                    }
                }
            }
    }

    private fun logPermissionResults(permissions: Map<String, Boolean>) {
        permissions.forEach { (permission, isGranted) ->
            Timber.d("Permissions: $permission=$isGranted")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Every result goes to both ViewModels first, whatever its code, so each must ignore codes
        // it did not request; the when below then handles only 100 and 102.
        carRentalViewModel.onPermissionResult(requestCode, grantResults)
        emergencyButtonViewModel.onRequestPermissionsResult(requestCode, grantResults)

        when (requestCode) {
            100 -> {
                // An empty grantResults, as when the request is interrupted, gives null and counts
                // as not granted.
                val hasPermission = grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
                getLocationViewModel.onPermissionStateChanged(
                    hasPermission,
                    hasFineLocationPermission(),
                    hasBackgroundLocationPermission(this),
                    shouldShowBackgroundLocationRationale(),
                    true
                )
            }

            102 -> {
                // Code 102 resets the keyboard scanner whatever the user granted.
                keyboardScannerViewModel.requestReset()
            }

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 55 answers the settings resolution started in resolveLocationSettings; only
            // RESULT_OK counts as success.
            55 -> {
                getLocationViewModel.onSettingsResult(resultCode == RESULT_OK)
            }

            104 -> {
                // 104 asks the external navigation ViewModel to return to the app, whatever the
                // resultCode.
                getExternalNavigationViewModel.onReturnToAppRequested()
            }

            500 -> {
                // 500 answers startAppUpdate. OK confirms the install. CANCELED builds a manager
                // without registering the listener and records a later choice. The update-failed
                // code reports an unknown failure, and any other code is only logged.
                when (resultCode) {
                    RESULT_OK -> {
                        Timber.i("In-app update flow user accepted update.")
                        getInAppUpdateViewModel.onConfirmedInstall()
                    }

                    else -> {
                        Timber.e("In-app update flow failed. Result code: %s", resultCode)
                        when (resultCode) {
                            RESULT_CANCELED -> {
                                createInAppUpdateManager()
                                getInAppUpdateViewModel.onLaterTapped()
                            }

                            ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                                getInAppUpdateViewModel.onUpdateFailed(
                                    InAppUpdateFailedReason.UNKNOWN_DURING_UPDATE
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // When the localization manager is ready, it wraps the base context. Otherwise a locale
        // configuration is applied as an override before super, because ContextThemeWrapper
        // rejects an override once its resources exist.
        if (LocalizationManager.getInstance()
                .isInitialized
        ) {
            super.attachBaseContext(LocalizationManager.getInstance().wrapContext(newBase))
        } else {
            applyOverrideConfiguration(
                LocaleContextWrapper.createLocaleConfiguration(
                    newBase
                )
            )
            super.attachBaseContext(newBase)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Each key event goes to the scanner first, but its result is ignored, so normal dispatch
        // always follows.
        keyboardScannerViewModel.onKeyEvent(event)

        return super.dispatchKeyEvent(event)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Keeps the scanner in step with configuration changes that this activity handles without
        // being recreated.
        keyboardScannerViewModel.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        // Cleared first so that binding throws from here on; this stops the Bluetooth monitoring
        // started in onCreate.
        _binding = null
        carRentalViewModel.stopBluetoothMonitoring(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        val navController = Navigation.findNavController(this, R.id.navHostFragment)
        navController.removeOnDestinationChangedListener(destinationChangedListener)
    }

    override fun onResume() {
        super.onResume()

        val navController = Navigation.findNavController(this, R.id.navHostFragment)
        navController.addOnDestinationChangedListener(destinationChangedListener)
    }

    override fun onStart() {
        super.onStart()
        // Order: location observers may be registered, then location updates start, then the shake
        // detector is registered; onStop unregisters it.
        maybeObserveLocation()
        getLocationViewModel.startLocationUpdates()
        userFeedbackViewModel.shakeDetector.register()

        // On a start that is not part of configuration recreation, the service is stopped and its
        // notifications cancelled, with any stopService error only logged, and shift navigation
        // then starts.
        if (!getConfigurationChangeViewModel.isConfigChanging) {
            val serviceIntent = Intent(
                this,
                DriverAppService::class.java
            )
            try {
                stopService(serviceIntent)
            } catch (e: Exception) {
                Timber.d(e)
            }
            cancelNotifications()
            getPlanViewModel.startShiftNavigation()
        } else {
            Timber.i("onStart: called because of configuration changes - not calling service")
        }
        // Reset after use so the next onStop sets it afresh. For example, on rotation onStop sets
        // it to true, onCreate and onStart skip their work, and this line returns it to false.
        getConfigurationChangeViewModel.isConfigChanging = false
    }

    override fun onStop() {
        super.onStop()
        getConfigurationChangeViewModel
            .isConfigChanging = isChangingConfigurations
        // The service starts only when all of these hold: the user is authenticated, no
        // configuration change is under way, and either a shift is active or an update download is
        // running.
        if (AuthenticationManager.instance.isAuthenticated() &&
            (isOnOrAwaitingShift() || getInAppUpdateViewModel.isDownloading()) &&
            !getConfigurationChangeViewModel.isConfigChanging) {
            startDriverService()
        } else {
            Timber.i("onStop: not calling service AuthenticationManager.getInstance().isLoggedIn = " + AuthenticationManager.instance.isAuthenticated() + "\n"
                + "isOnOrAwaitingShift() = " + isOnOrAwaitingShift() + "\n"
                + "mapActivityConfigurationsChangeViewModel.isConfigChanging = " + getConfigurationChangeViewModel.isConfigChanging
            )
        }
        // The update listener and the shake detector are released on every stop. appUpdateManager
        // stays null until checkInAppUpdate, the dismiss event or a cancelled update result builds
        // a new one.
        unregisterInAppUpdateListener()
        userFeedbackViewModel.shakeDetector.unregister()
    }

    private fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    private fun isOnOrAwaitingShift() = this.getShiftViewModel.isShiftActive()

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Every touch or key interaction resets the screen state in the shift ViewModel and tells
        // the scanner that a scan is complete.
        getShiftViewModel.resetScreen(true)
        keyboardScannerViewModel.notifyScanCompleted()
    }

    private fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Only the destination is used; controller and arguments are ignored.
        updateMapForDestination(destination)
    }

    private fun updateMapForDestination(destination: NavDestination) {
        // Update map ViewModel based on destination
        val isLandscape = resources.configuration.orientation ==
            Configuration.ORIENTATION_LANDSCAPE

        // The layout depends on the destination and on the orientation read from resources at the
        // moment of the change.
        getMapViewModel.updateLayoutForDestination(isLandscape, destination)
    }

    fun registerInAppUpdateListener() {
        Timber.i("registerInAppUpdateListener")
        // A new manager is created each time, replacing any earlier one after unregistering it.
        appUpdateManager?.unregisterListener(getInAppUpdateViewModel.installStateListener)
        createInAppUpdateManager()
        appUpdateManager?.registerListener(getInAppUpdateViewModel.installStateListener)
    }

    fun createInAppUpdateManager() {
        // Replaces any previous manager without unregistering from it; registerInAppUpdateListener
        // does that step itself.
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
    }

    fun unregisterInAppUpdateListener() {
        appUpdateManager?.unregisterListener(getInAppUpdateViewModel.installStateListener)
        appUpdateManager = null
    }

    fun onInAppUpdateFinished() {
        Timber.d("in app update finished")
        // Ends the update flow by dropping the listener and manager, then clearing the stored
        // update info.
        unregisterInAppUpdateListener()
        getInAppUpdateViewModel.clearUpdateInfo()
    }

    @Inject
    fun setExternalValidatorProvider(externalValidatorProvider: PaymentValidator?) {
        this.externalValidatorProvider = externalValidatorProvider
        externalValidatorProvider?.initialize()
    }

    private fun postBackgroundNotificationTapped(taskType: String?, tasksIds: ArrayList<String>?) {
        AnalyticsTracker.getInstance().dispatchEvent(
            BackgroundNotificationTapped(
                taskType,
                tasksIds
            )
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The intent parameter is non-null, so this block always runs. Flags are handled in this
        // order: shift-switch tap, background-notification analytics, end-of-shift close. The task
        // extras and all three flags are then removed from this intent, so reading it again finds
        // none of them.
        intent?.let { newIntent ->
            handleSwitchShiftNotification(
                newIntent.getBooleanExtra("extra_is_back_from_switch_shift_notification", false)
            )
            if (newIntent.getBooleanExtra("extra_is_back_from_background_notification", false)) {
                // The task type and ids travel with the analytics event and are then removed from
                // the intent.
                postBackgroundNotificationTapped(
                    newIntent.getStringExtra("EXTRA_TASK_TYPE"),
                    newIntent.getStringArrayListExtra("EXTRA_TASKS_IDS")
                )
                newIntent.removeExtra("EXTRA_TASK_TYPE")
                newIntent.removeExtra("EXTRA_TASKS_IDS")
            }
            if (newIntent.getBooleanExtra("extra_is_back_from_background_after_end_shift", false)) {
                finish()
            }
            newIntent.removeExtra("extra_is_back_from_background_notification")
            newIntent.removeExtra("extra_is_back_from_switch_shift_notification")
            newIntent.removeExtra("extra_is_back_from_background_after_end_shift")
        }
    }

    private fun handleSwitchShiftNotification(extraIsBackFromShiftSwitchNotification: Boolean) {
        if (extraIsBackFromShiftSwitchNotification) {
            getAutoSwitchShiftViewModel.onNotificationTapped()
        }
    }

    companion object {
        fun newIntent(context: Context): Intent {
            // A plain launch intent with no extras, so none of the back-from flags checked in
            // onCreate and onNewIntent is set.
            return Intent(context, MapActivityV2::class.java)
        }
    }
}
