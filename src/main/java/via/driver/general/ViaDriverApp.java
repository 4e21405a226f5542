/*
 * Runs the driver app's process-level setup and teardown. onCreate wires services in a fixed
 * order. onCityConfigLoaded then finishes setup once per session, and when the config switches
 * versions it logs out, clears session managers and reopens authentication. resetCity and
 * resetSession rewind that state, so the next config load repeats the one-time setup. Activity
 * start and stop callbacks feed both a counter and a name list, and these drive visibility
 * reports, foreground checks and crash triage.
 */
package via.driver.general;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.leanplum.LeanplumActivityHelper;
import com.lokalise.sdk.LokaliseResources;

import io.reactivex.plugins.RxJavaPlugins;

import kotlinx.coroutines.Dispatchers;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.UUID;

import javax.inject.Inject;

import kotlin.Unit;

import timber.log.Timber;

import via.driver.analytics.event.AppCrash;
import via.driver.analytics.event.AppLaunched;
import via.driver.analytics.event.GoogleMapsOutOfMemoryError;
import via.driver.model.config.CityConfig;
import via.driver.model.error.GoogleMapsCrashOccurredException;
import via.driver.model.status.StatusType;
import via.driver.network.AirPlaneModeBroadcastReceiver;
import via.driver.network.ConnectivityMonitor;
import via.driver.network.NetworkManager;
import via.driver.network.response.config.features.mapsProvider.SelectedProvider;
import via.driver.network.via.UpdateClientStatusRequestBody;
import via.driver.ui.activity.map.MapActivity;
import via.driver.ui.fragment.auth.AuthState;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.v2.analytics.events.AppStateChanged;
import via.driver.v2.lanvalin.LanvaLinProvider;

import audio.SoundManager;

import app.common.AnalyticsTracker;
import app.common.LogManager;
import app.common.EventParams.ParamsBuilder;
import app.common.InstabugHelper;
import app.common.LocationSource;

import app.cityconfig.CityConfigManager;

import design.system.DesignSystemProvider;

import events.GoogleMapsIssueEvent;

import app.intents.ServiceLauncher;
import app.intents.WebNavigator;

import localization.LocalizationManager;

import app.navigation.route.NavigationManager;

import driver.notification.DriverNotificationManager;

import offers.OffersPoller;

import payments.PaymentManager;

import app.util4.PermissionsKt;

import app.res.ResourceIds2;

import routing.RouteManager;

import app.sheets.AppPrefsKt;
import app.sheets.LocaleContextWrapper;

import app.settings.DriverPrefs;
import app.shift.DriverStateManager;
import app.shift.ShiftManager;

import driver.tasks.PushTokenRegistrar;

import utils.CoroutineExtensions;

/**
 * Application entry point. It counts started activities to tell foreground from background and
 * keeps process-wide managers in static fields, built lazily. It also wires up ANR, uncaught-crash
 * and Rx error reporting. onMapsSdkInitialized is the renderer callback it provides to MapsInitializer.
 */
public class ViaDriverApp extends ViaDriverAppBase implements Application.ActivityLifecycleCallbacks, OnMapsSdkInitializedCallback {

    /**
     * Built lazily by getConfigStore and never nulled, so city config survives clearAllManagers;
     * resetCity resets its contents through reset() instead.
     */
    private static CityConfigManager configStore;

    /**
     * Created when the class loads rather than lazily, so getConnectivityMonitor never returns
     * null. onCreate initializes and starts it, and onTerminate clears it.
     */
    private static ConnectivityMonitor connectivityMonitor = new ConnectivityMonitor();

    private static PaymentManager paymentManager;

    private static OffersPoller offersPoller;

    /**
     * Created by onDriverLogin only when null. It is dropped on logout through onAuthStateUpdated
     * and by clearAllManagers, so each login after those gets a fresh registrar.
     */
    private static PushTokenRegistrar pushTokenRegistrar;

    private static NetworkManager networkManager;

    private static NavigationManager navigationManager;

    private static DriverNotificationManager driverNotificationManager;

    private static RouteManager routeManager;

    private static ShiftManager shiftManager;

    private static DriverStateManager driverStateManager;

    private static SoundManager soundManager;

    private static LocationSource locationSource;

    /**
     * Cached by getLocalizedResources; resetLokaliseResources nulls it so the next call builds a
     * new one.
     */
    private static LokaliseResources lokaliseResources;

    /**
     * Generated once when the class initializes and fixed for the life of the process.
     */
    private static final String appInstanceId = UUID.randomUUID().toString();

    /**
     * Wall-clock milliseconds captured when the class initializes.
     */
    private static final Long launchTime = System.currentTimeMillis();

    /**
     * Start callbacks minus stop callbacks. Its transitions from 0 to 1 and from 1 to 0 trigger
     * onAppVisibilityChanged, and isAppInForeground reads it.
     */
    private static int startedActivityCount = 0;

    /**
     * Class names of started activities, one entry per start, so two started instances of one
     * class leave two entries; each stop removes one matching entry.
     */
    private LinkedList<String> startedActivities = new LinkedList<>();

    /**
     * Filled by Hilt through injectApp when ViaDriverAppBase.onCreate runs, which happens before
     * the rest of onCreate here. BugReporterBinder can also set it.
     */
    @Inject
    LanvaLinProvider bugReporter;

    /**
     * False until the first onCityConfigLoaded finishes its one-time block. resetSession sets it
     * back so the next load repeats that block.
     */
    private boolean initialized2 = false;

    /**
     * Registered in onCreate and unregistered in onTerminate.
     */
    private AirPlaneModeBroadcastReceiver airplaneModeReceiver;

    /**
     * Requests the legacy renderer and passes this app as the callback, whose onMapsSdkInitialized logs
     * which renderer ends up in use.
     */
    private Unit initLegacyMapRenderer() {
        Timber.d("Initializing LEGACY Google Maps renderer");
        MapsInitializer.initialize(this, MapsInitializer.Renderer.LEGACY, this);
        // Returns Unit.INSTANCE because checkMapsProvider hands this method to runInGlobalScope as
        // a value-returning lambda.
        return Unit.INSTANCE;
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    /**
     * Callback for the ANRWatchDog instance started in onCreate. It records the error as a non-fatal
     * Crashlytics exception and logs it.
     */
    private static void reportAnr(ANRError anrError) {
        FirebaseCrashlytics.getInstance().recordException(anrError);
        Timber.e(anrError, "ANR Detected!");
    }

    /**
     * Collector for the auth state flow observed in onCreate. A logged-out state drops the push
     * token registrar so the next onDriverLogin creates a new one. It returns null as the lambda
     * result.
     */
    private Unit onAuthStateUpdated(AuthState authState) {
        Timber.d("ViaDriverApp :: auth state updated = " + authState);
        if (authState.hasLoggedOut()) {
            clearPushTokenRegistrar();
        }
        return null;
    }

    /**
     * Runs 100 ms after a matched maps crash, outside the crash handler. It logs the error,
     * records a wrapped GoogleMapsCrashOccurredException through logException, logs an analytics
     * event carrying the message, and posts GoogleMapsIssueEvent on the app event bus.
     */
    private void handleGoogleMapsIssue(Throwable throwable) {
        Timber.e(throwable, "Annoying google-maps issue");
        logException(new GoogleMapsCrashOccurredException("Annoying google-maps issue", throwable));
        AnalyticsTracker.getInstance().logEventWithParams(ResourceIds2.google_maps_issue_event, new ParamsBuilder().putValue(getString(ResourceIds2.error_message), throwable.getMessage()));
        AppContext.getAppAdapter().post(new GoogleMapsIssueEvent());
    }

    /**
     * Sorts an uncaught throwable into one of three branches before handing it on. For example, an
     * NPE saying "Attempt to get length of null array" while MapActivity is started and with a
     * com.google.maps frame is deferred to handleGoogleMapsIssue and never passed on. The same NPE
     * without a maps frame is only logged and passed on, and with MapActivity not started it falls
     * to the AppCrash branch.
     */
    private void handleUncaughtException(Thread.UncaughtExceptionHandler uncaughtExceptionHandler, Thread thread, Throwable throwable) {
        if (throwable instanceof NullPointerException && throwable.getMessage() != null && throwable.getMessage().contains("Attempt to get length of null array") && isActivityStarted(MapActivity.class)) {
            for (StackTraceElement stackTraceElement : throwable.getStackTrace()) {
                if (stackTraceElement.getClassName().startsWith("com.google.maps")) {
                    new Handler().postDelayed(() -> {
                        handleGoogleMapsIssue(throwable);
                    }, 100);

                    // Returning here skips the log and the hand-off to the previous handler, so
                    // this crash is not passed on.
                    return;
                }
            }
        } else if (throwable instanceof OutOfMemoryError) {
            // Only the first com.google.maps frame matters, and break keeps the event to one per
            // error. No AppCrash is saved for an OutOfMemoryError.
            for (StackTraceElement stackTraceElement2 : throwable.getStackTrace()) {
                if (stackTraceElement2.getClassName().startsWith("com.google.maps")) {
                    AnalyticsTracker.getInstance().dispatchEvent(new GoogleMapsOutOfMemoryError());
                    break;
                }
            }
        } else {
            String className = throwable.getClass().getName();
            // An absent cause becomes an empty string, so AppCrash always gets a non-null cause
            // text.
            String causeMessage = throwable.getCause() == null ? "" : throwable.getCause().toString();
            AppCrash appCrash = new AppCrash(throwable.getMessage(), className, causeMessage);
            AnalyticsTracker.getInstance().saveAppCrash(appCrash);
        }
        Timber.e(throwable, "Uncaught crash occurred");
        // Chains to the handler captured in installUncaughtHandler, so whatever handled crashes
        // before still runs for every branch except the deferred maps NPE.
        uncaughtExceptionHandler.uncaughtException(thread, throwable);
    }

    /**
     * Installed as the RxJava global error handler. It only logs the message, so errors routed
     * here go no further.
     */
    private static void logRxJavaError(Throwable th) throws Exception {
        Timber.e("rxJavaErrorHandler was called with throwable: " + th.getMessage());
    }

    /**
     * Built on first call. onTerminate and clearAllManagers stop it and null the field, so the
     * next call builds a fresh one.
     */
    public static LocationSource getLocationSource() {
        LocationSource current = locationSource;
        if (current != null) {
            return current;
        }
        LocationSource created = new LocationSource();
        locationSource = created;
        return created;
    }

    /**
     * Sends the stored major and minor version codes together with this build's name and code. The
     * code 931000005 is the same threshold that AppContext.isLegacyCity uses.
     */
    private void reportAppVersion() {
        ParamsBuilder paramsBuilder = new ParamsBuilder()
                .putResource(ResourceIds2.major_version_code, AppContext.getConfigAdapter().getMajorVersionCode())
                .putResource(ResourceIds2.minor_version_code, String.valueOf(AppContext.getConfigAdapter().getMinorVersionCode()))
                .putResource(ResourceIds2.version_name, "9.31.0")
                .putResource(ResourceIds2.version_code, String.valueOf(931000005));

        AnalyticsTracker.getInstance().sendEvent(ResourceIds2.app_version_event, paramsBuilder);
    }

    public static NavigationManager getNavigationManager() {
        NavigationManager current = navigationManager;
        if (current != null) {
            return current;
        }
        NavigationManager created = new NavigationManager();
        navigationManager = created;
        return created;
    }

    /**
     * Built on first call. clearAllManagers calls clearAllServices and drops it, so later calls
     * get a new instance.
     */
    public static NetworkManager getNetworkManager() {
        NetworkManager current = networkManager;
        if (current != null) {
            return current;
        }
        NetworkManager created = new NetworkManager();
        networkManager = created;
        return created;
    }

    /**
     * Built on first call. clearAllManagers removes its instruction observer and drops it.
     */
    public static DriverNotificationManager getDriverNotificationManager() {
        DriverNotificationManager current = driverNotificationManager;
        if (current != null) {
            return current;
        }
        DriverNotificationManager created = new DriverNotificationManager();
        driverNotificationManager = created;
        return created;
    }

    /**
     * Built on first call. It is attached once per setup in onCityConfigLoaded;
     * clearAllManagers releases and drops it.
     */
    public static OffersPoller getOffersPoller() {
        OffersPoller current = offersPoller;
        if (current != null) {
            return current;
        }
        OffersPoller created = new OffersPoller();
        offersPoller = created;
        return created;
    }

    /**
     * Called only on the 0 to 1 and 1 to 0 transitions. The status comes from the started-activity
     * list, which both callers update first. The server update needs an active session, a non-v2
     * city and a van id that parses to a non-zero long, so for example "0" sends nothing.
     */
    private void onAppVisibilityChanged() {
        StatusType status = hasStartedActivities() ? StatusType.Active : StatusType.Background;
        AnalyticsTracker.getInstance().dispatchEvent(new AppStateChanged(hasStartedActivities(), PermissionsKt.hasFineLocationPermission(this), PermissionsKt.hasBackgroundLocationPermission(this)));
        if (AuthenticationManager.getInstance().isSessionActive() && !getConfigStore().getCityConfig().isV2 && Long.parseLong(AppContext.getConfigAdapter().getVanIdString()) != 0) {
            getNetworkManager().via().updateClientStatusRequest(new UpdateClientStatusRequestBody(status), null);
        }
    }

    /**
     * Called with the driver id at sign-in. It tags analytics and Instabug, creates the registrar
     * only when none exists, and rewrites the Crashlytics keys with the id.
     */
    public static void onDriverLogin(String driverId) {
        AnalyticsTracker.getInstance().login(driverId);
        InstabugHelper.identifyUser();
        if (pushTokenRegistrar == null) {
            pushTokenRegistrar = new PushTokenRegistrar();
        }
        setCrashlyticsKeys(driverId);
    }

    private void clearPushTokenRegistrar() {
        pushTokenRegistrar = null;
    }

    /**
     * Built on first call. clearAllManagers clears and drops it.
     */
    public static RouteManager getRouteManager() {
        RouteManager current = routeManager;
        if (current != null) {
            return current;
        }
        RouteManager created = new RouteManager();
        routeManager = created;
        return created;
    }

    public void onActivityStarted(Activity activity) {
        Timber.d("Activity started %s", activity.getClass().getName());
        // The name is added before the count changes and before the visibility check, so
        // onAppVisibilityChanged already sees this activity and reports Active.
        startedActivities.add(activity.getClass().getName());
        startedActivityCount++;
        if (startedActivityCount == 1) {
            onAppVisibilityChanged();
        }
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
        Timber.d("Activity stopped %s", activity.getClass().getName());
        startedActivityCount--;
        // Both the count and the list are updated before the zero check, so the report on the last
        // stop sees an empty list and sends Background. Example: with A and B started the count is
        // 2; stopping A leaves 1 and sends no report, and stopping B reaches 0 and reports.
        startedActivities.removeFirstOccurrence(activity.getClass().getName());
        if (startedActivityCount == 0) {
            onAppVisibilityChanged();
        }
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    @SuppressLint({"MParticleInitialization", "NewApi"})
    public void onCreate() {
        // Calls ViaDriverAppBase.onCreate first, which injects bugReporter before anything here
        // can call logException.
        super.onCreate();
        LogManager.release();
        // Set before every later step so the AppContext getters used during setup find the app
        // instead of throwing.
        AppContext.setApp(this);
        LeanplumActivityHelper.enableLifecycleCallbacks(this);
        // Starts the watchdog with reportAnr as its listener.
        new ANRWatchDog().setANRListener(anrError -> reportAnr(anrError)).start();
        registerActivityLifecycleCallbacks(this);
        // Installed early so crashes in the later setup steps pass through
        // handleUncaughtException.
        installUncaughtHandler();
        // init has to run before startNetworkMonitoring starts this same monitor a few steps
        // later.
        getConnectivityMonitor().init(this);
        getConfigStore().init();
        // Clears any posted notifications each time the process starts.
        getDriverNotificationManager().clearNotifications();
        startNetworkMonitoring();
        registerAirplaneModeReceiver();
        AppPrefsKt.initPrefs(this);
        initDependencies();
        // Every emitted auth state goes to onAuthStateUpdated for the life of the process.
        CoroutineExtensions.observeFlowInGlobalScope(AuthenticationManager.getInstance().getAuthState(), authState -> onAuthStateUpdated(authState));
        installRxJavaErrorHandler();
    }

    public void onTerminate() {
        // Releases what onCreate and the lazy getters set up. The sound manager is shut down but
        // kept, the location source is stopped, the connectivity monitor is cleared and the
        // airplane-mode receiver is unregistered.
        super.onTerminate();
        SoundManager currentSoundManager = soundManager;
        if (currentSoundManager != null) {
            currentSoundManager.shutdown();
        }
        LocationSource currentLocationSource = locationSource;
        if (currentLocationSource != null) {
            currentLocationSource.stopLocationUpdates();
            locationSource = null;
        }
        connectivityMonitor.clear();
        unregisterReceiver(airplaneModeReceiver);
    }

    private void startNetworkMonitoring() {
        getConnectivityMonitor().startMonitoring();
    }

    private void installUncaughtHandler() {
        // The previous default handler is read before it is replaced, so handleUncaughtException
        // can pass crashes on to it.
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, th) -> {
            handleUncaughtException(defaultUncaughtExceptionHandler, thread, th);
        });
    }

    public static void reserved() {
    }

    private void installRxJavaErrorHandler() {
        RxJavaPlugins.setErrorHandler(throwable -> {
            logRxJavaError(throwable);
        });
    }

    public static ShiftManager getShiftManager() {
        ShiftManager current = shiftManager;
        if (current != null) {
            return current;
        }
        ShiftManager created = new ShiftManager();
        shiftManager = created;
        return created;
    }

    /**
     * Built on first call. clearAllManagers drops it, so a new session starts from a blank state.
     */
    public static DriverStateManager getDriverStateManager() {
        if (driverStateManager == null) {
            driverStateManager = new DriverStateManager();
        }
        return driverStateManager;
    }

    /**
     * The driver's own settings are kept in the app's preferences.
     */
    public static DriverPrefs getDriverSettings() {
        return AppContext.getConfigAdapter();
    }

    /**
     * clearAllManagers and onTerminate shut this instance down without nulling the field, so later
     * calls return that same instance.
     */
    public static SoundManager getSoundManager() {
        SoundManager current = soundManager;
        if (current != null) {
            return current;
        }
        SoundManager created = new SoundManager();
        soundManager = created;
        return created;
    }

    /**
     * Based on the name list, not the counter. It decides the Active or Background status sent by
     * onAppVisibilityChanged.
     */
    public boolean hasStartedActivities() {
        return !startedActivities.isEmpty();
    }

    /**
     * Compares exact class names, so a started subclass of cls does not count;
     * handleUncaughtException uses this with MapActivity.
     */
    public boolean isActivityStarted(Class cls) {
        return startedActivities.contains(cls.getName());
    }

    /**
     * SplitCompat.install runs only after the base context is attached.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SplitCompat.install(this);
    }

    public LanvaLinProvider getBugReporter() {
        return bugReporter;
    }

    /**
     * Built on first call. clearAllManagers clears and drops it, so the next call creates a new
     * one.
     */
    public static PaymentManager getPaymentManagerInstance() {
        PaymentManager current = paymentManager;
        if (current != null) {
            return current;
        }
        PaymentManager created = new PaymentManager();
        paymentManager = created;
        return created;
    }

    /**
     * Cleans up each manager that exists, then nulls its field so the lazy getters build new ones.
     * soundManager is shut down but kept. configStore, navigationManager and connectivityMonitor
     * are untouched. shiftManager and pushTokenRegistrar are dropped with no cleanup call.
     */
    private void clearAllManagers() {
        if (soundManager != null) {
            soundManager.shutdown();
        }
        if (locationSource != null) {
            locationSource.stopLocationUpdates();
            locationSource = null;
        }
        if (routeManager != null) {
            routeManager.clear();
            routeManager = null;
        }
        if (offersPoller != null) {
            offersPoller.release();
            offersPoller = null;
        }
        if (driverNotificationManager != null) {
            driverNotificationManager.removeInstructionObserver();
            driverNotificationManager = null;
        }
        if (paymentManager != null) {
            paymentManager.clear();
            paymentManager = null;
        }
        if (networkManager != null) {
            networkManager.clearAllServices();
            networkManager = null;
        }
        shiftManager = null;
        driverStateManager = null;
        pushTokenRegistrar = null;
    }

    public void clearBugReports() {
        getBugReporter().clear();
    }

    /**
     * After this, the next getLocalizedResources call with localization initialized builds a new
     * LokaliseResources from the context it receives.
     */
    public static void resetLokaliseResources() {
        lokaliseResources = null;
    }

    public static CityConfigManager getConfigStore() {
        CityConfigManager cacheConfigStore = configStore;
        if (cacheConfigStore != null) {
            return cacheConfigStore;
        }
        CityConfigManager newConfigStore = new CityConfigManager();
        configStore = newConfigStore;
        return newConfigStore;
    }

    public static ConnectivityMonitor getConnectivityMonitor() {
        return connectivityMonitor;
    }

    private void initDependencies() {
        // Installs a new DesignSystemProvider on every onCreate.
        DesignSystemProvider.install(new DesignSystemProvider());
    }

    /**
     * Requests the legacy renderer only for a Google city with the latest-renderer rollout flag
     * off. The work runs in the global scope with Dispatchers.getDefault().
     */
    private void checkMapsProvider() {
        CityConfig cityConfig = getConfigStore().getCityConfig();
        // Example: provider GOOGLE with the rollout flag false requests the legacy renderer. The
        // flag set to true, or any other provider, makes no renderer request here.
        boolean isGoogle = cityConfig.features.mapsProvider.selectedProvider.equals(SelectedProvider.GOOGLE);
        boolean isLatestGoogleMapsRendererEnabled = cityConfig.rolloutFlags.isLatestGoogleMapsRendererEnabled();
        if (isGoogle && !isLatestGoogleMapsRendererEnabled) {
            CoroutineExtensions.runInGlobalScope(Dispatchers.getDefault(), () -> {
                return initLegacyMapRenderer();
            });
        }
    }

    /**
     * Runs on each city config load. The first load after start or resetSession runs the one-time
     * block: analytics, logging, auth reset, attaching the offers poller and Crashlytics setup.
     * Every load refreshes the bug reporter context and locale. When isV2Changed is true the
     * session is logged out, managers are cleared and the auth screen is opened. The maps renderer
     * check runs last in every case.
     */
    public void onCityConfigLoaded(boolean isV2Changed) {
        if (!initialized2) {
            initAnalytics();
            AnalyticsTracker.getInstance().dispatchEvent(new AppLaunched());
            // For a legacy city the stored version codes are reported first, then
            // refreshCityConfig overwrites them.
            if (AppContext.isLegacyCity()) {
                reportAppVersion();
                AppContext.refreshCityConfig();
            }
            InstabugHelper.setup(AppContext.getApp());
            setCityAnalyticsTags();
            LogManager.init();
            AuthenticationManager.getInstance().resetAuthenticator();
            getOffersPoller().attach();
            // The keys are set here with a null driver id; onDriverLogin sets them again with the
            // real id.
            setCrashlyticsKeys(null);
        }
        checkAuthState();
        LocalizationManager.getInstance().initIfEnabled();
        if (!LocalizationManager.getInstance().canInitialize()) {
            LocaleContextWrapper.Companion.applyLocale(this);
        }
        // Set before the v2 switch. After clearAllManagers, later loads skip the one-time block,
        // so the new OffersPoller is not attached there.
        initialized2 = true;
        if (isV2Changed) {
            Timber.i("city config changed versions");
            // Both branches log out; only a switch to a v2 city also stops the heartbeat.
            if (getConfigStore().getCityConfig().isV2) {
                AuthenticationManager.getInstance().logout();
                ServiceLauncher.stopHeartbeat(this);
            } else {
                AuthenticationManager.getInstance().logout();
            }
            Timber.d("city config updated and v2 changed, clearAllManagers() will be called");
            clearAllManagers();
            WebNavigator.openAuth(this);
        }
        checkMapsProvider();
    }

    /**
     * Works only on the bug reporter: when it is not enabled, it is given this app as its context.
     */
    private void checkAuthState() {
        if (!getBugReporter().isEnabled()) {
            getBugReporter().withContext(this);
        }
    }

    /**
     * Writes the city id, driver id, tenant id, v2 flag and config version as Crashlytics custom
     * keys, then turns collection on. driverId is null when this is called from
     * onCityConfigLoaded.
     */
    private static void setCrashlyticsKeys(String driverId) {
        FirebaseCrashlytics.getInstance().setCustomKeys(new CustomKeysAndValues.Builder()
                .putString("city_id", getConfigStore().getCityConfig().getRealCityId())
                .putString("driver_id", driverId)
                .putString("tenant_id", getConfigStore().getCityConfig().base.getTenantId())
                .putBoolean("is_v2", getConfigStore().getCityConfig().isV2)
                .putString("config_version", getConfigStore().getCityConfig().configVersion)
                .build());
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    /**
     * A failing tracker init is caught here so config loading continues. The failure is reported
     * through logException with the city id, config version, driver id and the stored config fetch
     * time.
     */
    private void initAnalytics() {
        try {
            AnalyticsTracker.getInstance().init();
        } catch (Exception e) {
            Timber.w("initAnalyticsTools failed ! %s", e.getMessage());

            CityConfig cityConfig = getConfigStore().getCityConfig();
            String failMessage = String.format("config failure! city id: %s, config version: %s, driver id: %s, existing CC timestamp: %s",
                    cityConfig.getCityId(), cityConfig.configVersion, AppContext.getConfigAdapter().getDriverId(), AppContext.getConfigAdapter().getCityConfigFetchTime());
            logException(new Exception(failMessage));
        }
    }

    /**
     * A counter-based check that is static, so it works without the app instance. It moves in step
     * with the name list used by hasStartedActivities.
     */
    public static boolean isAppInForeground() {
        return startedActivityCount > 0;
    }

    public void reportError(Throwable th) {
        logException(th);
    }

    /**
     * Reports to both the injected bug reporter and Crashlytics as a non-fatal. It relies on
     * bugReporter being injected, which ViaDriverAppBase.onCreate does first.
     */
    public void logException(Throwable th) {
        getBugReporter().reportException(th);
        FirebaseCrashlytics.getInstance().recordException(th);
    }

    /**
     * Resets the config store before resetSession clears the managers.
     */
    public void resetCity() {
        getConfigStore().reset();
        Timber.d("reset city in progress, clearAllManagers() will be called");
        resetSession();
    }

    /**
     * Clearing initialized2 makes the next onCityConfigLoaded redo its one-time setup. That setup
     * also attaches the new OffersPoller that clearAllManagers would otherwise leave unattached.
     */
    public void resetSession() {
        AnalyticsTracker.getInstance().flushEvents();
        AuthenticationManager.getInstance().logout();
        LocalizationManager.getInstance().stop();
        initialized2 = false;
        clearAllManagers();
    }

    private void registerAirplaneModeReceiver() {
        // Listens for the system airplane-mode broadcast. The receiver is kept in a field so
        // onTerminate can unregister it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        airplaneModeReceiver = new AirPlaneModeBroadcastReceiver();
        registerReceiver(airplaneModeReceiver, filter);
    }

    public void setCityAnalyticsTags() {
        // Sends the city id and name to the bug reporter as user attributes. onCityConfigLoaded
        // calls this from its one-time block.
        HashMap hashMap = new HashMap();
        hashMap.put("City ID", getConfigStore().getCityConfig().getCityId());
        hashMap.put("City Name", getConfigStore().getCityConfig().cityName);
        getBugReporter().setUserAttributes(hashMap);
    }

    @Override
    public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
        // Only logs which renderer the Maps SDK reports; any other value is ignored.
        switch (renderer) {
            case LATEST:
                Timber.d("The latest version of the renderer is used.");
                return;
            case LEGACY:
                Timber.d("The legacy version of the renderer is used.");
                return;
            default:
                return;
        }
    }

    /**
     * The same id is returned for every call in this process; a new process gets a new UUID.
     */
    public static String getAppInstanceId() {
        return appInstanceId;
    }

    public static Long getLaunchTime() {
        return launchTime;
    }

    /**
     * When localization is initialized, it returns one cached LokaliseResources built from the
     * first context passed and ignores later contexts until resetLokaliseResources. Otherwise it
     * returns the context's own resources. AppContext.getResources calls this with the app.
     */
    public static Resources getLocalizedResources(Context context) {
        if (LocalizationManager.getInstance().isInitialized()) {
            if (lokaliseResources == null) {
                lokaliseResources = new LokaliseResources(context);
            }
            return lokaliseResources;
        }
        return context.getResources();
    }
}
