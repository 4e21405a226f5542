/*
 * Keeps a foreground navigation notification running while the driver navigates, and tears it down
 * otherwise. Each start command reads stop, shift and navigation state from the intent and pushes
 * it into a ServiceViewModel. It then either enters the foreground or stops. Entering the
 * foreground attaches LiveData observers that turn snapped locations, plan readiness and trip
 * updates into view-model calls and notifications, and stopNavigation detaches the same observer
 * instances. The view model is built in onCreate, so nothing may touch it earlier. A NotSignedIn
 * auth state or an inactive navigation request ends the service.
 */
package via.driver.v2.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ServiceInfo
import android.content.res.Configuration
import android.os.Build
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.cityconfig.FeatureFlags
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.common.AnalyticsTracker
import app.common.InstabugHelper
import maps.overlays.LatLng2
import location.LocationHistoryStore
import app.util4.hasBackgroundLocationPermission
import snapping.SnappedLocationData
import timber.log.Timber
import via.driver.analytics.event.AutoEndShiftNotificationCancelButtonTapped
import via.driver.ui.fragment.auth.AuthState
import via.driver.ui.fragment.auth.AuthenticationManager
import via.driver.v2.navigation.NavigationInstructionUiData
import via.driver.v2.plan.PlanAndRouteRepository
import via.driver.v2.stops.StopPointData
import javax.inject.Inject

class DriverAppService : HiltDriverAppServiceBase() {
    @Inject
    lateinit var planAndRouteRepository: PlanAndRouteRepository

    @Inject
    lateinit var locationRepository: LocationHistoryStore

    /**
     * Created in onCreate; onStartCommand, onDestroy and every observer dereference it, so none of
     * them may run before onCreate.
     */
    private lateinit var serviceViewModel: ServiceViewModel
    /**
     * Set by any configuration change and cleared by the next onStartCommand, where a true value
     * turns a foreground request into a stop.
     */
    private var configChanged: Boolean = false
    /**
     * Stays null until the first startNavigationForeground call. Notifications and cancellations
     * issued before that receive null.
     */
    private var notificationManager: NotificationManager? = null
    /** Set once the switch-shift and service-action observers are attached for this service. */
    private var actionObserversAttached: Boolean = false

    /**
     * Held as fields so stopNavigation can remove exactly the instances that
     * startNavigationForeground added. Null snap results are dropped.
     */
    private val snappedLocationObserver: Observer<SnappedLocationData?> =
        Observer { snappedLocationData ->
            if (snappedLocationData != null) {
                serviceViewModel.onSnappedLocation(snappedLocationData)
            }
        }
    /**
     * Fires only on true. After showing, it calls resetPlanReady, so the same readiness signal is
     * not shown twice.
     */
    private val shiftNotificationObserver: Observer<Boolean> =
        Observer { showNotification ->
            if (showNotification) {
                showSimpleNotification(
                    context = this,
                    notificationManager = notificationManager,
                    title = serviceViewModel.getActiveStopAddressText(),
                    content = serviceViewModel.getNavigationSubtitle(),
                    icon = serviceViewModel.getNavigationIconRes(),
                )
                serviceViewModel.resetPlanReady()
            }
        }
    /**
     * Also calls resetPlanReady after showing, the same as the plan-ready observer.
     */
    private val routeUpdateObserver =
        Observer<NewTaskNotificationUiData?> { notificationData ->
            if (notificationData != null) {
                showNewTaskNotification(this, notificationManager, notificationData)
                serviceViewModel.resetPlanReady()
            }
        }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configChanged = true
    }

    override fun onCreate() {
        super.onCreate()
        serviceViewModel = ServiceViewModel(application, lifecycleScope, planAndRouteRepository, locationRepository)
        // The auth flow is bound to this service's lifecycle, so a sign-out stops the service even
        // while it runs in the foreground.
        AuthenticationManager.instance.getAuthState().asLiveData().observe(this) { authState ->
            if (authState is AuthState.NotSignedIn) {
                stopSelf()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also unregisters the notifications receiver and the in-app update listener, which the
        // lifecycle does not release.
        stopNavigation()
        configChanged = false
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        super.onStartCommand(intent, flags, startId)
        // A null intent defaults every flag to false, so navigation is stopped and the service
        // ends. A sticky restart delivers such a null intent.
        val isFirstRun = intent?.getBooleanExtra("EXTRA_STARTED_FROM_NOTIFICATION", false) ?: false
        var isNavigationActive = intent?.getBooleanExtra("START_FOREGROUND", false) ?: false
        val nextTurnInstruction = intent?.getSerializableExtra("NEXT_TURN_INSTRUCTION")
        val isActiveBreak = intent?.getBooleanExtra("IS_ON_BREAK", false) ?: false
        val isWazeStarted = intent?.getBooleanExtra("IS_WAZE_STARTED", false) ?: false
        val wazeLocation = intent?.getSerializableExtra("EXTRA_WAZE_LOCATION")
        val currentShiftId = intent?.getStringExtra("EXTRA_CURRENT_SHIFT_ID")
        // -1 marks a missing count; it is nullable because the intent itself may be null.
        var numberOfStops = intent?.getIntExtra("NUMBER_OF_STOPS", -1)
        val isAutoWaze = FeatureFlags.isAutoWazeEnabled()
        // Without the extra, the manual flag is the inverse of the feature flag.
        val isWazeManual: Boolean = intent?.getBooleanExtra("EXTRA_WAZE_IS_MANUAL", !isAutoWaze) ?: !isAutoWaze
        val inAppUpdateType = intent?.getStringExtra("IN_APP_UPDATE_TYPE")
        // A serializable extra of another type makes this cast throw.
        val currentStopPoint = intent?.getSerializableExtra("EXTRA_CURRENT_STOP_POINT") as StopPointData?
        val nextStopPoint = intent?.getSerializableExtra("EXTRA_NEXT_STOP_POINT") as StopPointData?
        serviceViewModel.setVanId(intent?.getStringExtra("VAN_ID"))
        serviceViewModel.setActiveStop(currentStopPoint)
        // The next stop is pushed only when the current stop has wait tasks; otherwise the view
        // model keeps whatever next stop it already held.
        if (currentStopPoint?.hasWaitTasks() == true) {
            serviceViewModel.setNextStop(nextStopPoint)
        }

        // A configuration change since the last command makes this command stop navigation instead
        // of starting it.
        if (configChanged && isNavigationActive) {
            isNavigationActive = false
        }

        // For example, an extra of -1 becomes null, while 3 stays 3.
        if (numberOfStops != null && numberOfStops == -1) {
            numberOfStops = null
        }

        serviceViewModel.setShiftId(currentShiftId)
        // Cleared here so that a configuration change affects only one command.
        configChanged = false
        if (isNavigationActive) {
            val hasBackgroundPermissions = hasBackgroundLocationPermission(this)
            startNavigationForeground(
                nextTurnInstruction = nextTurnInstruction as NavigationInstructionUiData?,
                isDuringBreak = isActiveBreak,
                isWazeStarted = isWazeStarted,
                wazeLocation = wazeLocation as LatLng2?,
                isWazeManual = isWazeManual,
                hasBackgroundPermissions = hasBackgroundPermissions,
                numberOfStops = numberOfStops,
                inAppUpdateType = inAppUpdateType,
            )
        } else {
            stopNavigation()
        }

        // Navigation active with the first-run extra true still starts the foreground, then
        // requests a stop. The service stays only when navigation is active and that extra is
        // false.
        if (isFirstRun || !isNavigationActive) {
            stopSelf()
        }

        return START_STICKY
    }

    /**
     * Records the cancel analytics event before removing the auto-end-shift notification through
     * the cached manager.
     */
    private fun cancelAutoEndShiftNotification() {
        AnalyticsTracker.getInstance().dispatchEvent(AutoEndShiftNotificationCancelButtonTapped())
        cancelNotification(
            notificationManager = notificationManager,
            notificationId = 94,
        )
    }

    /**
     * Starts the foreground service with navigation information.
     *
     * @param nextTurnInstruction Next turn instruction data for navigation.
     * @param isDuringBreak Indicates if the user is on a break.
     * @param isWazeStarted Indicates if Waze app was started.
     * @param wazeLocation Location for Waze navigation.
     * @param isWazeManual Indicates if Waze navigation was manually triggered.
     * @param hasBackgroundPermissions Background location permissions status.
     * @param numberOfStops Number of stops for the indicator in the foreground service.
     */
    private fun startNavigationForeground(
        nextTurnInstruction: NavigationInstructionUiData?,
        isDuringBreak: Boolean,
        isWazeStarted: Boolean,
        wazeLocation: LatLng2?,
        isWazeManual: Boolean,
        hasBackgroundPermissions: Boolean,
        numberOfStops: Int?,
        inAppUpdateType: String?,
    ) {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Cached so that the observers and the cancel path can post and cancel notifications
        // later.
        notificationManager = manager
        // Notification channels must exist on O and later before any notification on them is
        // posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createNotificationChannels(this, manager)
        serviceViewModel.onStartForeground(
            nextTurnInstruction = nextTurnInstruction,
            isDuringBreak = isDuringBreak,
            shouldStartWaze = isWazeStarted,
            location = wazeLocation,
            isManualAction = isWazeManual,
            hasBackgroundLocationPermission = hasBackgroundPermissions,
            numberOfStops = numberOfStops,
        )
        // Re-run on every foreground command. LiveData ignores re-adding the same observer with
        // the same owner, so repeated commands add no duplicates.
        serviceViewModel.legacySnapProvider.snapResults.observe(this, snappedLocationObserver)
        serviceViewModel.planReadyLiveData().observe(this, shiftNotificationObserver)
        serviceViewModel.planTripsLiveData().observe(this, routeUpdateObserver)
        // These lambdas are new instances on each call and stopNavigation never removes them. The
        // flag keeps exactly one pair attached until the service is destroyed.
        if (!actionObserversAttached) {
            actionObserversAttached = true
            serviceViewModel.switchShiftContent.observe(this) { notificationContent ->
                showSwitchShiftNotification(this, notificationManager, notificationContent.title, notificationContent.message)
            }
            serviceViewModel.serviceActions.observe(this) { action ->
                when (action) {
                    ServiceAction.SHOW -> showEndShiftNotification(
                        context = this,
                        notificationManager = notificationManager,
                    )
                    ServiceAction.CANCEL -> cancelAutoEndShiftNotification()
                    else -> {}
                }
            }
        }
        // A null or empty update type registers no listener.
        inAppUpdateType?.takeIf(String::isNotEmpty)?.let { serviceViewModel.registerInAppUpdateListener(it) }
        serviceViewModel.registerNotificationsReceiver()
        // A failed startForeground is reported and logged but not rethrown, so onStartCommand
        // still returns normally.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Q on, the foreground type is declared as location.
                startForeground(
                    90,
                    buildNotification(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION,
                )
            } else {
                startForeground(90, buildNotification())
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            InstabugHelper.reportException(e)
            Timber.e(e, "StartForeground: %s", e.message)
        }
    }

    /**
     * Undoes startNavigationForeground except for the switch-shift and action observers. It runs
     * both for an inactive command and on destroy; stopForeground(true) also removes the
     * notification.
     */
    private fun stopNavigation() {
        serviceViewModel.onStopForeground()
        serviceViewModel.legacySnapProvider.snapResults.removeObserver(snappedLocationObserver)
        serviceViewModel.planReadyLiveData().removeObserver(shiftNotificationObserver)
        serviceViewModel.planTripsLiveData().removeObserver(routeUpdateObserver)
        serviceViewModel.unregisterNotificationsReceiver()
        serviceViewModel.unregisterInAppUpdateListener()
        stopForeground(true)
    }

    /**
     * Uses the same title, subtitle and icon sources as the plan-ready notification.
     */
    private fun buildNotification(): Notification =
        via.driver.v2.service.buildNotification(
            context = this,
            contentTitle = serviceViewModel.getActiveStopAddressText(),
            contentText = serviceViewModel.getNavigationSubtitle(),
            largeIcon = serviceViewModel.getNavigationIconRes(),
        )
}
