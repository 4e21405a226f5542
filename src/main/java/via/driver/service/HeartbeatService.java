/*
 * Keeps a periodic heartbeat to the server running once location arrives, and applies each reply:
 * heartbeat responses update shift, break, offer, off-route, ETA, queue, OBD and
 * simulated-location state, while route responses replace the held route and drive stop tracking,
 * turn announcements and external navigation. Network calls go out through the OfferRepository
 * held in requests, and its results come back through the OfferCallbacks methods implemented here.
 * onCreate builds the helpers and observes location, navigation-state and off-route live data.
 * onStartCommand switches between foreground mode (foreground notification, wake lock, location
 * updates, in-app update listener) and background mode, and onDestroy tears all of it down. The
 * heartbeat loop runs on a Handler that the first location fix creates, and each tick reschedules
 * itself using the on-shift or off-shift interval.
 */
package via.driver.service;

import app.cityconfig.FeatureFlags;
import common.DriverNotifications;
import app.intents.ServiceLauncher;
import app.maps.NavigationGeoUtils;
import app.model2.SpontaneousBreakStatusKt;
import app.navigation.route.LocationPair;
import app.navigation.route.NavigationState;
import app.res.ResourceIds2;
import app.settings.AppConfig;
import tasks.UpdateStopsEtaEvent;
import app.common.AnalyticsTracker;
import app.common.EventParams;
import app.common.InstabugHelper;
import app.common.LocationData;
import app.common.LocationMode;
import app.common.LogManager;
import app.common.TimeUtil;
import app.util4.PermissionsKt;
import audio.SoundAction;
import eta.EtaData;
import maps.overlays.LatLng2;
import vehicle.ObdDataManager;
import via.driver.obd.ObdService;
import offers.AcceptOfferFailure;
import offers.AcceptOfferResult;
import offers.OfferEvent;
import offers.RejectOfferFailure;
import offers.RejectOfferEvent;
import route.ClearTasksEvent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.lifecycle.Observer;

import com.google.android.play.core.install.InstallState;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import via.driver.analytics.event.ForegroundServiceStarted;
import via.driver.analytics.event.RouteDisplay;
import via.driver.analytics.event.UpdateAppVersionInstalled;
import via.driver.general.AppContext;
import via.driver.general.ContextWrapperBase;
import via.driver.general.ViaDriverApp;
import via.driver.model.driver.BreakData;
import via.driver.model.driver.BreakStatus;
import via.driver.model.driver.ShiftMode;
import via.driver.model.driver.ShiftStatus;
import via.driver.model.flex.RideSupplier;
import via.driver.model.location.Locality;
import via.driver.model.route.RoutePoint;
import via.driver.model.route.StopPoint;
import via.driver.model.simulation.SimulationData;
import via.driver.model.task.PickUpTask;
import via.driver.navigation.offroute.OffRouteEvent;
import via.driver.network.BaseError;
import via.driver.network.offline.OfflineRequestData;
import via.driver.network.response.HeartbeatResponse;
import via.driver.network.response.RouteResponse;
import via.driver.network.response.offer.FetchOfferResponse;
import via.driver.network.response.queue.GetVanQueueAreaPolygonsResponse;
import via.driver.network.response.queue.GetVanQueuesInfoResponse;
import via.driver.network.response.rockets.RocketMultipliersResponse;
import via.driver.network.response.rockets.RocketZonesResponse;

public class HeartbeatService extends ContextWrapperBase
        implements OfferRepository.OfferCallbacks {

    /**
     * Binder returned from onBind; onStartCommand points it at this service only in the background
     * branch and at null in the foreground branch, and onDestroy clears it.
     */
    private final HeartbeatServiceBinder binder = new HeartbeatServiceBinder();
    OfferDisplayHelper offerManager;
    RocketMultiplierController routeManager;
    PeriodicTaskScheduler ticker;
    OfferRepository requests;
    VanQueueTracker queueInfoHandler;
    HeartbeatServiceEventHelper eventListener;
    /**
     * Set from the start intent's foreground extra and cleared by resetState and by a shift-off
     * heartbeat; it gates the wake lock, external navigation, background sounds and the background
     * heartbeat skip.
     */
    boolean foreground;
    WazeNavigator navigator;
    TurnVoiceAnnouncer turnNotifier;
    /**
     * Set once in onDestroy; startHeartbeats checks it, so a location update that arrives after
     * teardown cannot recreate the loop.
     */
    private volatile boolean destroyed = false;
    /**
     * True from the moment sendHeartbeat issues a request until a response or an error arrives;
     * together with lastResponseTime it throttles repeated sends.
     */
    private boolean awaitingResponse;
    /**
     * Non-null exactly while the heartbeat loop is running; the synchronized start and stop
     * methods create it and null it, and postHeartbeatDelayed reschedules only while it is set.
     */
    private volatile Handler handler;
    /**
     * Self-rescheduling tick: each run sends a heartbeat and posts itself again on the same
     * handler.
     */
    private volatile Runnable heartbeatTask = this::postHeartbeatDelayed;
    /**
     * Wall-clock milliseconds of the last heartbeat response or error; it starts at zero, so the
     * first send is never throttled.
     */
    private long lastResponseTime;
    private PowerManager.WakeLock wakeLock;
    /**
     * Route last accepted by onRouteReceived; null before the first route and after resetRoute,
     * and most query helpers below treat null as no route.
     */
    private RouteResponse route;
    /**
     * Stop point that external navigation currently follows; updateNextStop compares it with each
     * new route's current stop.
     */
    private StopPoint currentStop;
    /**
     * Identifier last handed to requests; resetRoute puts this placeholder back, so the next
     * differing identifier seen on shift triggers a route request.
     */
    private String routeIdentifier = "NOT_PROVIDED";
    /**
     * Last shift status applied; it is null before the first heartbeat response, so that first
     * response is always treated as a change.
     */
    private ShiftStatus shiftStatus;
    private Location lastLocation;
    /**
     * ETA and server timestamp last pushed to the stop points; it is created from the first
     * heartbeat response and is only moved forward when a push happens.
     */
    private EtaData etaData;

    /**
     * Observers are kept in fields and registered in onCreate with this service as the lifecycle
     * owner, so they stop receiving updates when that lifecycle ends.
     */
    private Observer<LocationData> locationObserver = this::onLocationChanged;
    private Observer<NavigationState> navigationObserver = this::onNavigationState;
    private Observer<OffRouteEvent> offRouteObserver = this::onOffRouteChanged;

    private com.google.android.play.core.install.InstallStateUpdatedListener installUpdateListener = null;
    private com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager = null;
    /**
     * Install status last reported to analytics; clearInAppUpdate resets it to 0 so the same
     * status can be reported again after re-registering.
     */
    private int installStatus;

    /**
     * The third argument to selectSupplier is true only when a shift is active, the heartbeat
     * carried no mode-change notification and the switch-popup flag is on; for example, on shift
     * with no notification and the flag on, it passes true.
     */
    private void applyShiftModes(RideSupplier mode, ArrayList<ShiftMode> modes, boolean isHeartBeatDriverNotificatioModeChanged) {
        ViaDriverApp.getShiftManager().selectSupplier(mode, modes,
                ViaDriverApp.getShiftManager().isShiftActive() && !isHeartBeatDriverNotificatioModeChanged && FeatureFlags.isShiftSwitchPopupEnabled());
    }

    /**
     * Unlike hasRoute, this also requires the held response's route list to be non-empty; only
     * heartbeat simulation uses it.
     */
    private boolean hasRoutes() {
        return route != null && route.getRoutes() != null &&
                route.getRoutes().size() > 0;
    }

    @Override
    public void onRouteError(String message) {
        Timber.e("onRouteFailure %s", message);
    }

    @Override
    public void onHeartbeatError() {
        // Clearing awaitingResponse and stamping the time lets the next tick send right away
        // instead of being throttled behind a failed request.
        awaitingResponse = false;
        lastResponseTime = System.currentTimeMillis();
        ViaDriverApp.getConnectivityMonitor().onHeartbeatFailure();
    }

    @Override
    public void onRouteReceived(RouteResponse response) {
        // Offline simulation responses bypass the staleness check; any other response whose
        // serverTs is older than the held route's is dropped, e.g. held 1000 and incoming 900
        // returns here.
        if (!response.isOfflineSimulation()) {
            if (route != null && route.getRouteIdentifier().equals(response.getRouteIdentifier())) {
                Timber.i("Route identifier is the same - skipping new route");
            }

            if (route != null && route.getServerTs() > response.getServerTs()) {
                Timber.i("RouteResponse is old, skipping it");
                return;
            }
        }

        ViaDriverApp.getNavigationManager().setRoute(response);

        ViaDriverApp.getDriverStateManager().setHasVelveRen(response.hasVelveRen());
        ViaDriverApp.getDriverStateManager().setHasTerminalTask(response.hasTerminalTask());

        // A rider map that goes from non-empty to empty is treated as cleared tasks; a fresh
        // heartbeat follows only if the driver is available for rides.
        if ((route != null) && (!route.getRiderMap().isEmpty()) && (response.getRiderMap().isEmpty())) {
            // if rider map was not empty and now is empty => it was cleared
            AppContext.getAppAdapter().post(new ClearTasksEvent());

            if (ViaDriverApp.getShiftManager().isAvailableForRides()) {
                sendHeartbeat();
            }
        }

        Timber.i("Got new RouteResponse");

        // Must be computed before route is replaced, because it compares the new stop count with
        // the old one.
        boolean stopPointsCountDiffers = hasStopCountChanged(response);

        TimeUtil.updateServerTime(response.getServerTs());

        if (FeatureFlags.isNextRideChangedSoundEnabled()) {
            // Also compares against the previous route, so it has to run before the assignment
            // below.
            checkPickupChanges(response);
        }

        routeManager.applyMultipliers();
        route = response;
        // updateStops reads the field, so it must follow the assignment.
        updateStops();

        // Runs against the new route, clearing the ride-in-progress flag if it has no live tasks.
        resetLiveTaskState();

        if (stopPointsCountDiffers) {
            // A changed stop count dismisses any open popup, since it may refer to stops that no
            // longer match.
            ViaDriverApp.getDriverNotificationManager().cancelPopup();
        }

        AnalyticsTracker.getInstance().dispatchEvent(new RouteDisplay(route.getRouteIdentifier()));
    }

    @Override
    public void onVanQueuesInfo(GetVanQueuesInfoResponse response) {
        queueInfoHandler.updateQueueInfos(response.getInfos());
    }

    @Override
    public void onVanQueueAreaPolygons(GetVanQueueAreaPolygonsResponse response) {
        queueInfoHandler.updateQueueAreas(response.getQueueAreas());
    }

    @Override
    public void onRocketMultipliers(RocketMultipliersResponse response) {
        routeManager.onMultipliersResponse(response);
    }

    @Override
    public void onRocketZones(RocketZonesResponse response) {
        routeManager.onZonesResponse(response);
    }

    @Override
    public void onOfferFetched(FetchOfferResponse response) {
        AppContext.getAppAdapter().postSticky(new OfferEvent(response));
        offerManager.showOffer(response);
    }

    @Override
    public void onAcceptOfferError(BaseError error) {
        AppContext.getAppAdapter().post(new AcceptOfferFailure(error));
    }

    @Override
    public void onOfferAccepted(boolean willGoToCall) {
        AppContext.getAppAdapter().post(new AcceptOfferResult(willGoToCall));
    }

    @Override
    public void onRejectOfferError(BaseError error) {
        AppContext.getAppAdapter().post(new RejectOfferFailure(error));
    }

    @Override
    public void onOfferRejected() {
        AppContext.getAppAdapter().post(new RejectOfferEvent());
    }

    @Override
    public void onFetchOfferError(String message) {
        Timber.e("onFetchOfferFailure: %s", message);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The superclass hook runs first; the returned binder is the same instance for every bind.
        super.onBind(intent);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // requests is created before anything else here because clearRoute is called on it right
        // away, and the other helpers receive this service.
        requests = new OfferRepository(this);
        offerManager = new OfferDisplayHelper(this);
        requests.clearRoute();
        routeManager = new RocketMultiplierController(this);
        // Starts the multiplier refresh; onDestroy stops it with stopRefresh.
        routeManager.updateRefresh();

        ticker = new PeriodicTaskScheduler();
        navigator = new WazeNavigator(this);
        turnNotifier = new TurnVoiceAnnouncer();

        queueInfoHandler = new VanQueueTracker(this);
        queueInfoHandler.start();

        eventListener = new HeartbeatServiceEventHelper(this);
        // Both the preference listener and the event-bus registration are undone in onDestroy;
        // skipping either there would leave this destroyed service receiving callbacks.
        eventListener.registerPreferenceListener();
        AppContext.getAppAdapter().register(eventListener);

        // Flag consumers read to know the service is alive; onDestroy sets it back to false.
        ViaDriverApp.getDriverStateManager().setHeartbeatServiceRunning(true);

        // The first non-null location delivered here starts the heartbeat loop through
        // onLocationChanged.
        ViaDriverApp.getLocationSource().getLocationData().observe(this, locationObserver);
        ViaDriverApp.getNavigationManager().getNavigationStateLiveData().observe(this, navigationObserver);
        ViaDriverApp.getNavigationManager().getOffRouteEvents().observe(this, offRouteObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Set before stopHeartbeats so that a concurrent startHeartbeats, which checks this flag
        // under the same lock, cannot bring the loop back.
        destroyed = true;
        Timber.d("onDestroy Heartbeat service");
        // Releases the wake lock if one is held.
        stopTracking();
        ViaDriverApp.getLocationSource().stopLocationUpdates();
        offerManager.cancelTimers();
        stopHeartbeats();
        routeManager.stopRefresh();
        ticker.stop();

        eventListener.unregisterPreferenceListener();
        AppContext.getAppAdapter().unregister(eventListener);

        ViaDriverApp.getDriverStateManager().setHeartbeatServiceRunning(false);

        ServiceLauncher.stopFloatingButton();
        queueInfoHandler.stop();

        // Drops the binder's reference so clients that are still bound no longer reach this
        // instance.
        binder.setHeartbeatService(null);
        clearInAppUpdate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogManager.dumpIntent(intent);

        // A stop request removes the update listener and stops the service; foreground keeps its
        // earlier value, so the wake-lock step below follows the mode that was in effect before.
        if (intent != null && intent.getBooleanExtra("HeartbeatService.EXTRA_STOP_SERVICE", false)) {
            clearInAppUpdate();
            stopSelf();
        } else {
            // A null intent or a missing extra means background mode.
            foreground = intent != null && intent.getBooleanExtra("HeartbeatService.EXTRA_IS_FOREGROUND", false);
            if (foreground) {
                updateCallState();
                // Read only in the foreground branch, where intent is already known to be
                // non-null.
                final String inAppUpdateType = intent.getStringExtra("IN_APP_UPDATE_TYPE");

                ViaDriverApp.getLocationSource().startLocationUpdates2();
                if (inAppUpdateType != null) {
                    registerInAppUpdate(inAppUpdateType);
                }

                AnalyticsTracker.getInstance().dispatchEvent(new ForegroundServiceStarted(PermissionsKt.hasBackgroundLocationPermission(this)));
                // startForeground can throw; the exception is reported to both crash tools and
                // logged, and the service keeps running without a foreground notification.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // From Android Q onward the location foreground-service type is declared
                        // explicitly; 90 is the notification id used in both branches.
                        startForeground(90, ViaDriverApp.getDriverNotificationManager().getForegroundNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
                    } else {
                        startForeground(90, ViaDriverApp.getDriverNotificationManager().getForegroundNotification());
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    InstabugHelper.reportException(e);
                    Timber.e(e, "StartForeground: %s", e.getMessage());
                }

                binder.setHeartbeatService(null);
            } else {
                // Background mode hides the floating button, ends external navigation if it is
                // connected, removes the foreground notification and clears the others.
                ServiceLauncher.stopFloatingButton();
                if (navigator.isWazeConnected()) {
                    navigator.stopWaze(ResourceIds2.alert_external_navigation_off);
                }
                stopForeground(true);
                binder.setHeartbeatService(this);
                ViaDriverApp.getDriverNotificationManager().clearNotifications();
            }
        }

        // The wake lock is held only in foreground mode; background mode releases it.
        if (foreground) {
            acquireWakeLock();
        } else {
            stopTracking();
        }

        // Extras are checked with hasExtra, so the default of 0 is not used when the id is
        // present; the offer is logged before it is shown.
        if (intent != null && intent.hasExtra("HeartbeatService.EXTRA_OFFER_ID")) {
            long id = intent.getLongExtra("HeartbeatService.EXTRA_OFFER_ID", 0);
            logOfferEvent(id, intent.getStringExtra("HeartbeatService.EXTRA_OFFER_TYPE"));
            offerManager.setOffer(id);
        }
        // Only the presence of this extra matters, not its value; the heartbeat is still subject
        // to sendHeartbeat's throttling checks.
        if (intent != null && intent.hasExtra("HeartbeatService.EXTRA_SEND_HEARTBEAT")) {
            sendHeartbeat();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void onInstallStateChanged(String inAppUpdateType, InstallState state) {
        // Only this one install status is reported, and the comparison with installStatus keeps it
        // from being reported twice until clearInAppUpdate resets the field.
        if (state.installStatus() == 3) {
            if (installStatus != state.installStatus()) {
                installStatus = state.installStatus();
                String minSupportedVersion = ViaDriverApp.getConfigStore().getConfig().features.forceUpdate.getAndroid().getMinSupportedVersion();
                AnalyticsTracker.getInstance()
                        .dispatchEvent(new UpdateAppVersionInstalled(minSupportedVersion, inAppUpdateType));
            }
        }
    }

    private void postHeartbeatDelayed() {
        // A tick that runs after stopHeartbeats sees a null handler and neither sends nor
        // reschedules, which ends the loop.
        if (handler != null) {
            // The interval is chosen on each tick, so a shift change takes effect at the next
            // reschedule; shift-status changes also restart the loop so it applies at once.
            long interval = ViaDriverApp.getShiftManager().isShiftActive() ? AppConfig.getInstance().getOnShiftHeartbeatInterval() : AppConfig.getInstance().getOffShiftHeartbeatInterval();
            sendHeartbeat();
            handler.postDelayed(heartbeatTask, interval);
        }
    }

    private void logFirstPickup(StopPoint stopPoint) {
        // Logs the stop's first-pickup parameters under the dropoff-location-changed event.
        AnalyticsTracker.getInstance()
                .logEventWithParams(ResourceIds2.event_dropoff_location_changed, stopPoint.getAnalyticsParamsForFirstPickup());
    }

    private void logOfferEvent(long id, String type) {
        // Records that the offer arrived through a start intent, together with its id and type.
        EventParams.ParamsBuilder paramsBuilder = new EventParams.ParamsBuilder();
        paramsBuilder.putResourceValue(ResourceIds2.param_offer_source, ResourceIds2.value_offer_source_intent);
        paramsBuilder.putResource(ResourceIds2.param_offer_id, String.valueOf(id));
        paramsBuilder.putResource(ResourceIds2.param_offer_type, type);
        AnalyticsTracker.getInstance().logEventWithParams(ResourceIds2.event_offer_received, paramsBuilder);
    }

    private void logNewPickupEvent(RouteResponse route, boolean newPickUpAdded) {
        // At the terminal, the event describes the next stop with a pickup and falls back to empty
        // parameters if there is none; otherwise it uses the current stop point.
        StopPoint newPickup = newPickUpAdded ?
                route.getNextStopPointWithPickUp() : route.getCurrentStopPoint();

        if (newPickUpAdded) {
            EventParams.ParamsBuilder params = newPickup != null ?
                    newPickup.getAnalyticsParamsForFirstPickup() : new EventParams.ParamsBuilder();
            AnalyticsTracker.getInstance().logEventWithParams(ResourceIds2.event_new_pickup_at_terminal, params);
        } else {
            AnalyticsTracker.getInstance().logEventWithParams(ResourceIds2.event_new_pickup, newPickup.getAnalyticsParamsForFirstPickup());
        }
    }

    private void logPickupCancelledEvent(RouteResponse route, boolean addedAtTerminal) {
        // Same stop choice as logNewPickupEvent: the next pickup stop when removed at the
        // terminal, otherwise the current stop point.
        StopPoint stopPoint = addedAtTerminal ? route.getNextStopPointWithPickUp() : route.getCurrentStopPoint();

        if (addedAtTerminal) {
            EventParams.ParamsBuilder params = stopPoint != null ?
                    stopPoint.getAnalyticsParamsForFirstPickup() : new EventParams.ParamsBuilder();
            AnalyticsTracker.getInstance().logEventWithParams(ResourceIds2.event_pickup_removed_at_terminal, params);
        } else {
            AnalyticsTracker.getInstance().logEventWithParams(ResourceIds2.event_pickup_cancelled, stopPoint.getAnalyticsParamsForFirstPickup());
        }
    }

    /**
     * The parameter is the candidate stop and this.currentStop is the old one, so this must run
     * before the field is overwritten; with the config flag on and no old stop, it returns true.
     */
    private boolean shouldStopForDestinationChange(StopPoint currentStop) {
        boolean shouldStopOnDestinationChange = ViaDriverApp.getConfigStore().getConfig().features.ride.externalNavigation.stopIfDestinationChanged;
        return shouldStopOnDestinationChange &&
                (this.currentStop == null || !this.currentStop.hasSameAddress(currentStop));
    }

    private void onNavigationState(NavigationState navigationState) {
        // Refreshes turn announcements on every state change, passing whether the peek view is
        // visible.
        updateUpcomingTurn(navigationState.isPeekVisible());

        // Once arrival handling is enabled, external navigation is stopped with the come-back
        // instruction.
        if (navigationState.getArrivalState() != null && navigationState.getArrivalState().isEnabled()) {
            navigator.stopWaze(ResourceIds2.instruction_stop_navigation_come_back);
        }
    }

    private void onLocationChanged(LocationData locationData) {
        if (locationData.getLocation() != null) {
            // Every non-null fix updates lastLocation; startHeartbeats does nothing if the loop is
            // already running.
            lastLocation = locationData.getLocation();
            startHeartbeats();
        }
    }

    private void updateUpcomingTurn(boolean alreadyNotifiedSmallLocality) {
        // Reads the navigation manager's route, not this.route, so the two can differ right after
        // a route arrives.
        RouteResponse route = ViaDriverApp.getNavigationManager().getRoute();

        if (route != null) {
            RoutePoint upcomingTurn = route.getNextTurnOrStopRoutePoint();
            LocationPair loc = ViaDriverApp.getNavigationManager().getLocationLiveData().getValue();
            // An announcement is made only near a route point, and only when both a next turn and
            // a location pair exist.
            if (route.isNearRoutePoint() && upcomingTurn != null && loc != null) {
                float distanceToTurn = NavigationGeoUtils.distanceMeters(upcomingTurn.getLocality().getLatLng(), new LatLng2(loc.getPreviousLocation()));
                StopPoint stopPoint = route.getStopPointById(upcomingTurn.getStopPointId());
                // A stop the driver already reported arriving at is flagged, so the announcer can
                // treat it as passed.
                boolean afterStop = upcomingTurn.isStopPoint() && stopPoint != null &&
                        stopPoint.isReportedArrived();
                turnNotifier.announce(distanceToTurn, upcomingTurn,
                        alreadyNotifiedSmallLocality, afterStop,
                        route.getUpcomingTurnOrStopRoutePoint());
            }
        }
    }

    private void onOffRouteChanged(OffRouteEvent offRouteEvent) {
        // Restarting posts the tick immediately, so an unsnapped van sends a heartbeat now instead
        // of waiting out the interval.
        if (offRouteEvent.getState() == OffRouteEvent.OffRouteState.UNSNAPPED) {
            Timber.d("Restart heartbeat because van was unsnapped");
            restartHeartbeats();
        }
    }

    private void updateShiftModes(ArrayList<ShiftMode> shiftModes) {
        // A null list leaves the current modes untouched; for example, two modes set the
        // multiple-modes flag to true and one mode sets it to false.
        if (shiftModes != null) {
            AppContext.getConfigAdapter().setHasMultipleShiftModes(shiftModes.size() > 1);
            ViaDriverApp.getShiftManager().setShiftModes(shiftModes);
        }
    }

    private void registerInAppUpdate(String inAppUpdateType) {
        Timber.i("registerInAppUpdateListener");
        // Any earlier listener is unregistered first, so repeated foreground starts do not stack
        // listeners.
        if (installUpdateListener != null && appUpdateManager != null) {
            appUpdateManager.unregisterListener(installUpdateListener);
        }
        setInstallListener(inAppUpdateType);

        // setInstallListener always assigns a lambda, so a new update manager is created and
        // registered on every call.
        if (installUpdateListener != null) {
            appUpdateManager = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(getApplicationContext());
            appUpdateManager.registerListener(installUpdateListener);
        }
    }

    /**
     * Stopping and then starting under one lock discards the pending tick and runs a new one right
     * away.
     */
    private synchronized void restartHeartbeats() {
        Timber.d("Restarting heartbeats...");
        stopHeartbeats();
        startHeartbeats();
    }

    private synchronized void startHeartbeats() {
        // new Handler() binds to the calling thread's Looper, so ticks run on whichever thread
        // starts the loop.
        if ((handler == null) && !destroyed) {
            Timber.d("Starting heartbeats...");
            handler = new Handler();
            handler.post(heartbeatTask);
        }
    }

    private synchronized void stopHeartbeats() {
        if (handler != null) {
            Timber.d("Stopping heartbeats...");
            // A null token removes every pending tick and message from this handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void clearInAppUpdate() {
        if (installUpdateListener != null && appUpdateManager != null) {
            appUpdateManager.unregisterListener(installUpdateListener);
        }

        // Nulling both fields, even when nothing was registered, lets the next registerInAppUpdate
        // start fresh.
        appUpdateManager = null;
        installUpdateListener = null;
        installStatus = 0;
    }

    List<PickUpTask> getPickUpTasks() {
        // With no route an empty list is returned; otherwise the config chooses between all
        // pickups not yet arrived at and just the next ones.
        if (route == null) {
            return new ArrayList<PickUpTask>();
        } else {
            if (AppContext.getConfigAdapter().isShowAllPickUps()) {
                return route.getAllNotArrivedPickUpTasks();
            } else {
                return route.getNextPickUps();
            }
        }
    }

    boolean hasLiveTasks(boolean includeFutureRides) {
        return route != null && route.hasLiveTasks(includeFutureRides);
    }

    boolean hasRoute() {
        return route != null;
    }

    void updateStops() {
        if (route != null) {
            updateNextStop();
        }
    }

    /**
     * With no previous route, any stops count as a change; for example, previous null with 3 new
     * stops gives true, and 3 old with 3 new gives false.
     */
    boolean hasStopCountChanged(RouteResponse newRoute) {
        return route == null ? newRoute.getStops().size() > 0 :
                newRoute.getStops().size() != route.getStops().size();
    }

    boolean hasSeveralPickups() {
        return route != null && route.hasSeveralPickups();
    }

    void updateCallState() {
        // Applies only with a route and a current stop point; otherwise nothing happens.
        if (hasRoute()) {
            StopPoint currentStopPoint = route.getCurrentStopPoint();
            if (currentStopPoint != null) {
                currentStopPoint.updateCallStateToPickups();
            }
        }
    }

    public void sendOfflineRequest(OfflineRequestData offlineRequestData) {
        // A null argument requests the route without offline data; requestHeartbeat uses that
        // path.
        requests.requestRoute(offlineRequestData);
    }

    void acceptOffer(Long offerId) {
        // The offer display timers are cancelled before the accept request goes out; declineOffer
        // does the same before rejecting.
        offerManager.cancelTimers();
        requests.acceptOffer(offerId);
    }

    void declineOffer(Long offerId) {
        offerManager.cancelTimers();
        requests.rejectOffer(offerId);
    }

    public void acquireWakeLock() {
        PowerManager pm = ((PowerManager) AppContext.getApp().getSystemService(Context.POWER_SERVICE));
        // A new partial wake lock, tagged with the package name, is acquired only if none is held,
        // so repeated foreground starts do not take extra locks.
        if (pm != null && (wakeLock == null || !wakeLock.isHeld())) {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, AppContext.getApp().getPackageName());
            wakeLock.acquire();
        }
    }

    public void stopTracking() {
        // Releasing and nulling it lets acquireWakeLock take a fresh lock later.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    void refreshQueueState() {
        routeManager.updateRefresh();
    }

    private void onStopPointChanged(StopPoint newStopPoint) {
        // Announcement sets are rebuilt only when there was no stop or the stop id changed, and
        // this must run before currentStop is replaced.
        if (currentStop == null || currentStop.getStopPointId() != newStopPoint.getStopPointId()) {
            turnNotifier.recreateAnnouncementSets();
        }
    }

    private void updateNextStop() {
        // No stops left: stop external navigation; otherwise follow the current stop point
        if (route.getStops() == null || route.getStops().size() <= 0) {
            navigator.stopWaze(ResourceIds2.instruction_stop_navigation_no_more_stops);
        } else {
            // The current stop point may be null, in which case the else branch below stops
            // external navigation.
            StopPoint nextStop = route.getCurrentStopPoint();
            if (currentStop != null && currentStop.equals(nextStop)) {
                // Update all stop flags
                currentStop.updateFlags(nextStop);
            } else {
                // Both calls read the old currentStop, which is why they come before the
                // assignment.
                onStopPointChanged(nextStop);
                final boolean stopForDestinationChange = shouldStopForDestinationChange(nextStop);
                currentStop = nextStop;
                Timber.d("Next stop point = %s", nextStop);
                // Navigation is resent only if the stop allows it, navigation is connected, the
                // service is in the foreground and no destination-change stop applies; any failed
                // condition stops it.
                if (currentStop != null && currentStop.isAllowExternalNavigation() && navigator.isWazeConnected() &&
                        foreground && !stopForDestinationChange) {
                    navigator.sendLocation(currentStop.getStopLocation().getLocality(), false);
                } else {
                    // Stop external navigation
                    navigator.stopWaze(ResourceIds2.instruction_stop_navigation_no_more_stops);
                }
            }
        }
    }

    void notifyRideLocality(Locality locality, Boolean showRideNavigationCard, final String rideNavigationCardParams, final Long routeNavigatorId) {
        // Without a route nothing is sent, not even the ride details.
        if (route != null) {
            navigator.setRideDetails(route.getRideIdsString(), rideNavigationCardParams, routeNavigatorId);
            navigator.sendLocation(locality, showRideNavigationCard);
        }
    }

    void resetRoute() {
        // Also clears the navigation manager's route, so turn announcements and navigation state
        // do not keep using the dropped route.
        turnNotifier.clearAnnouncements();
        routeIdentifier = "NOT_PROVIDED";
        route = null;
        currentStop = null;
        ViaDriverApp.getNavigationManager().clearRoute();
    }

    void requestHeartbeat() {
        sendOfflineRequest(null);
    }

    void resetState() {
        // Switches back to background mode, restarts location updates and sends a heartbeat
        // immediately.
        foreground = false;
        ViaDriverApp.getDriverNotificationManager().clearNotifications();
        ViaDriverApp.getLocationSource().startLocationUpdates2();
        sendHeartbeat();
    }

    private void resetLiveTaskState() {
        // Clears the ride-in-progress flag when the route has no live tasks, future rides
        // excluded, and the flag is still set.
        if (route != null && !route.hasLiveTasks(false) &&
                AppContext.getConfigAdapter().isRideInProgress()) {
            AppContext.getConfigAdapter().setRideInProgress(false);
        }
    }

    void sendHeartbeat() {

        long timePassed = System.currentTimeMillis() - lastResponseTime;

        // Sends are skipped only while a request is unanswered and the last response is under a
        // minute old; for example, awaiting with 20 s elapsed skips, while awaiting with 70 s
        // elapsed sends again.
        if (timePassed < TimeUnit.MINUTES.toMillis(1) && awaitingResponse) {
            Timber.d("skip new heartbeat request - have not got any response to the previous AND last hb response received only %d seconds ago", TimeUnit.MILLISECONDS.toSeconds(timePassed));
            return;
        }

        // if app is in background and driver is not on shift don't send heartbeat
        if (!foreground && AppContext.isAppInBackground() && !ViaDriverApp.getShiftManager().isShiftActive()) {
            Timber.d("skip new heartbeat request - app is in background and driver is not on shift");
            return;
        }

        // While the server sets the driver's new plate, a heartbeat would name the van the driver is leaving.
        if (ViaDriverApp.getDriverStateManager().isPlateChanging()) {
            Timber.d("skip new heartbeat request - the plate is being changed");
            return;
        }

        // Set before the driver-id check, so it is set even when no request goes out.
        awaitingResponse = true;
        // Both the last raw fix and the navigation manager's location are passed to the request.
        Location location = ViaDriverApp.getNavigationManager().getLocation();

        //  making sure the driverId is not 0
        if (Long.parseLong(AppContext.getConfigAdapter().getDriverId()) != 0L) {
            requests.setLocationData(lastLocation, location);
            requests.sendHeartbeat();
        }
    }

    private void setInstallListener(final String inAppUpdateType) {
        // The lambda captures the update type, so the analytics event reports the type that was
        // active when the listener was registered.
        installUpdateListener = (state) -> {
            onInstallStateChanged(inAppUpdateType, state);
        };
    }


    private void onHeartbeatShiftStatusUpdate(HeartbeatResponse response) {
        boolean sendShiftOff = false;
        // A change of status, or the first response, restarts the loop so the on-shift or
        // off-shift interval takes effect right away.
        if (shiftStatus == null || shiftStatus != response.getShiftStatus()) {
            if (response.getShiftStatus() == ShiftStatus.OFF) {
                AppContext.getConfigAdapter().clearShiftData();
                sendShiftOff = true;
                if (foreground) {
                    // The title distinguishes a partial shift end from a full one, and the
                    // description is cleared.
                    ViaDriverApp.getDriverNotificationManager().setTitle(getString(
                            ViaDriverApp.getShiftManager().isPartialShift() ? ResourceIds2.shift_ended_partial : ResourceIds2.shift_ended_full));
                    ViaDriverApp.getDriverNotificationManager().setDescription(null);
                }
            }

            shiftStatus = response.getShiftStatus();
            restartHeartbeats();
        }

        // The shift manager gets the status on every response, and shift modes are refreshed only
        // while no shift is active.
        ViaDriverApp.getShiftManager().setShiftStatus(response.getShiftStatus());
        if (!ViaDriverApp.getShiftManager().isShiftActive()) {
            updateShiftModes(response.getShiftModes());
        }
        BreakStatus initialBreakStatus = ViaDriverApp.getShiftManager().getBreakStatus2();
        BreakData breakData = response.getBreakData();
        if (breakData != null) {
            ViaDriverApp.getShiftManager().updateBreakStatus(breakData);
            // The instruction text is refreshed only when the break status actually changed, or
            // when there was none before.
            if (initialBreakStatus == null || initialBreakStatus != breakData.getBreakStatus()) {
                ViaDriverApp.getDriverNotificationManager().refreshInstructionText();
            }
        }
        // Shift-off cleanup runs after the break update: it refreshes the text, drops the route
        // and leaves foreground mode.
        if (sendShiftOff) {
            ViaDriverApp.getDriverNotificationManager().refreshInstructionText();
            resetRoute();
            stopForeground(true);
            foreground = false;
        }
        // The driver state is rebuilt from this response: flex mode, any status other than OFF,
        // and whether an offer id is present.
        ViaDriverApp.getDriverStateManager().updateDriverState(response.getMode() == RideSupplier.FLEX, response.getShiftStatus() != ShiftStatus.OFF,
                response.getRideOfferId() != null);

    }

    @Override
    public void onHeartbeatResponse(HeartbeatResponse response) {

        boolean etaUpdatedFirstTime = false;
        Boolean isOffRoute = response.isOffRoute();
        LogManager.logMessage("Is off route: %s", isOffRoute);

        ViaDriverApp.getConnectivityMonitor().onHeartbeatSuccess();

        if (response.getDriverNotifications() != null && response.getDriverNotifications().length > 0) {
            DriverNotifications.handle(response.getDriverNotifications());
        }

        // Off shift with no modes given, a single mode built from the response's mode code is
        // substituted, so the shift-status update and applyShiftModes both get a non-null list.
        if (!ViaDriverApp.getShiftManager().isShiftActive() && response.getShiftModes() == null) {
            ArrayList<ShiftMode> shiftModes = new ArrayList<>();
            shiftModes.add(new ShiftMode(response.getMode().getServerCode()));
            response.setShiftModes(shiftModes);
        }

        ViaDriverApp.getConfigStore().refreshIfStale();
        // Clears the throttle before the shift update, which may restart the loop and tick
        // immediately.
        awaitingResponse = false;

        lastResponseTime = System.currentTimeMillis();

        onHeartbeatShiftStatusUpdate(response);

        ViaDriverApp.getNavigationManager().updateOffRoute(response.isOffRoute(), response.getRouteIdentifier());

        FeatureFlags.setAnonymousRiderAllowed(response.isDriverBookingEnabled());

        if (!ViaDriverApp.getShiftManager().isShiftActive()) {
            routeManager.applyMultipliers();
        }
        applyShiftModes(response.getMode(), response.getShiftModes(), response.hasModeChangedToFlexNotification());

        // A new route identifier while on shift is stored and a route request is made; the offer
        // is then updated only on a response that brings no such change.
        if (response.getRouteIdentifier() != null && !routeIdentifier.equals(response.getRouteIdentifier()) && ViaDriverApp.getShiftManager().isShiftActive()) {
            routeIdentifier = response.getRouteIdentifier();
            requests.setRouteIdentifier(routeIdentifier);
            requestHeartbeat();
        } else {
            offerManager.setOffer(response.getRideOfferId());
        }

        SimulationData simulationData = response.getSimulationData();
        // Simulation runs only in heartbeat-simulation mode, with simulation data and a non-empty
        // route list.
        if (ViaDriverApp.getLocationSource().getLocationMode() == LocationMode.HB_SIMULATION && simulationData != null && hasRoutes()) {
            Locality simulatedLatLng = simulationData.getNextHeartbeatExpectedLatLng();
            if (simulatedLatLng != null) {
                Location location = NavigationGeoUtils.createHeartbeatLocation(simulatedLatLng, simulationData.getNextHeartbeatExpectedHeading());
                // A bearing of 0 from the simulated heading is replaced by the bearing from the
                // last fix toward the next route point.
                if (location.getBearing() == 0 && route.getNextRoutePoint() != null) {
                    location.setBearing(
                            (float) NavigationGeoUtils.computeBearingDegrees(lastLocation.getLatitude(), lastLocation.getLongitude(), route.getNextRoutePoint().getLocality().getLat(), route.getNextRoutePoint().getLocality().getLng()));
                }
                ViaDriverApp.getLocationSource().onSimulatedLocation(location);
            }
        }

        ObdDataManager.getInstance().updateElectricVanStatus(response.getElectricVanStatus());
        // An electric van's data is read from its OBD adapter by the OBD service.
        if (response.getElectricVanStatus() != null) {
            startService(new Intent(this, ObdService.class));
        }

        TimeUtil.updateServerTime(response.getServerTs());

        // The first response seeds the baseline and forces a push below.
        if (etaData == null) {
            etaUpdatedFirstTime = true;
            etaData = new EtaData(response.getNextStopPointUpdatedEta(), response.getServerTs());
            Timber.d("onHeartbeatSuccess: mLastNextStopPointUpdatedEtaData = %s", etaData);
        }

        if (ViaDriverApp.getConfigStore().getConfig().features.ride.eta.showEtaInStopPoints && route != null && route.getStops() != null) {
            // For example, with a threshold of 30, a baseline of ETA 600 at ts 1000 and a new ETA
            // of 620 at ts 1010, the change is 20 and the elapsed time 10, so nothing is pushed;
            // an ETA of 640 gives a change of 40 and is pushed.
            double etaChangeSeconds = response.getNextStopPointUpdatedEta() - etaData.getEta();
            double timeSinceUpdate = response.getServerTs() - etaData.getServerTs();

            int etaUpdateThresholdSeconds = ViaDriverApp.getConfigStore().getConfig().features.ride.eta.minThreesholdToUpdateEtaSeconds;

            if (etaUpdatedFirstTime || (timeSinceUpdate > etaUpdateThresholdSeconds) || (Math.abs(etaChangeSeconds) > etaUpdateThresholdSeconds)) {
                route.updateEtaForAllStopPoints(response.getNextStopPointUpdatedEta());
                AppContext.getAppAdapter().post(new UpdateStopsEtaEvent());
                // The baseline moves only when a push happens, so small drifts add up until one of
                // them crosses the threshold.
                etaData.setEta(response.getNextStopPointUpdatedEta());
                etaData.setServerTs(response.getServerTs());
            }
        }

        // With van queues disabled, null is passed as the queue places.
        queueInfoHandler.updatePlaceInQueue(ViaDriverApp.getConfigStore().getConfig().features.map.vanQueues.enabled ? response.getQueuePlaces() : null);

        if (response.getSpontaneousBreakStatus() != null) {
            // The server's spontaneous break status is converted and posted as a UI event.
            ViaDriverApp.getShiftManager().postUiEvent(SpontaneousBreakStatusKt.toSpontaneousBreakStatus(response.getSpontaneousBreakStatus()));
        }
    }

    void clearRouteRequests() {
        // Delegates to requests, the same call onCreate makes at startup.
        requests.clearRoute();
    }

    /**
     * Compares the new route with the current one: logs cancelled and newly added pickups
     * (playing a sound while the app is not in the foreground) and dropoff location changes.
     */
    private void checkPickupChanges(RouteResponse newRouteData) {
        final Resources resources = ViaDriverApp.getSoundManager().getLocalizedResources();

        // route is still the previous route here, because onRouteReceived calls this before
        // replacing it.
        boolean pickupCancelled = newRouteData.isNextPickupCancelled(route);
        boolean pickupCancelledAtTerminal = newRouteData.isNextPickupRemovedInTerminal(route);

        if (pickupCancelled || pickupCancelledAtTerminal) {
            logPickupCancelledEvent(route, pickupCancelledAtTerminal);
            if (!foreground) {
                ViaDriverApp.getSoundManager()
                        .playSoundWithText(SoundAction.SoundActionType.PICKUP_CANCELLED, resources.getString(ResourceIds2.driver_instruction_pickup_cancelled));
                // In the background a cancellation returns early, so the new-pickup and dropoff
                // checks are skipped that round; in the foreground every check runs and only logs.
                return;
            }
        }
        boolean newPickup = newRouteData.hasNewNextPickup(route);
        boolean newPickupAtteTerminal = newRouteData.isNewPickupAddedAtTerminal(route);

        if (newPickup || newPickupAtteTerminal) {
            logNewPickupEvent(newRouteData, newPickupAtteTerminal);
            if (!foreground) {
                ViaDriverApp.getSoundManager()
                        .playSoundWithText(SoundAction.SoundActionType.NEW_PICKUP, resources.getString(ResourceIds2.driver_instruction_new_pickup));
                return;
            }
        }

        // log dropoff location event
        if (newRouteData.isDropoffLocationChanged(route)) {
            // The event uses the previous route's current stop point.
            logFirstPickup(route.getCurrentStopPoint());
        }
    }

}
