/*
 * Routes the driver app's analytics events into AnalyticsModule and exposes Leanplum inbox state
 * through one shared instance. Event helpers turn string resource ids into a ParamsBuilder and
 * converge on sendEventWithExtra, which wraps the name, the parameters and an optional extra in a
 * V1AnalyticsEventsWrapper and hands it to dispatchEvent. Every event passes through
 * dispatchEvent, which needs an initialized module and, when personalization is on, a consent type
 * held in consentTypes. init initializes the module when config allows, loads the default consent
 * set and replays a saved crash. login and logout manage the module identity, and the inbox
 * helpers compare message delivery times with a last-seen timestamp kept by the config adapter.
 */
package app.common;

import json.GsonProvider;
import events.EventHelper;
import kotlin.Unit;
import data.DataEvent;
import storage.PendingStore;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;

import com.leanplum.Leanplum;
import com.leanplum.LeanplumInboxMessage;
import com.leanplum.callbacks.InboxChangedCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.analytics.AnalyticsModuleInput;
import app.analytics.AnalyticsEventType;
import app.analytics.AnalyticsModule;
import app.analytics.EventTracker;
import app.analytics.UserIdentifier;
import app.cityconfig.FeatureOverrides;
import via.driver.R;
import app.settings.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

import via.driver.analytics.event.AppCrash;
import via.driver.analytics.event.BaseAnalyticsEvent;
import via.driver.analytics.event.V1AnalyticsEventsWrapper;
import via.driver.analytics.event.analyticsmodule.DriverBaseEvent;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.network.response.config.features.DataTrackingConsentType;
import via.driver.v2.analytics.events.InstalledExternalApps;
import via.driver.v2.network.account.ConsentStatus;

import app.common.EventParams.ParamsBuilder;

public class AnalyticsTracker {

    public static final String ANALYTICS_EVENT_LOG_PREFIX = "Analytics event: ";
    /**
     * Created on first use by getInstance; the constructor is private, so all callers share one
     * tracker along with its consent set and listener.
     */
    private static AnalyticsTracker instance;
    /**
     * Optional observer that is given each tracked event name after the module has it; set by
     * setEventListener and cleared by logout.
     */
    private EventTracker eventListener;

    private boolean isReady;
    private boolean isStarted;
    public static String analyticsLogPrefix = "Analytics event logged:";
    private final String appCrashEventName = "appCrashEvent";
    /**
     * Consent types checked by hasConsent. The set stays empty until loadConsentTypes or
     * updateConsent fills it.
     */
    private Set<DataTrackingConsentType> consentTypes = new HashSet<>();


    private AnalyticsTracker() {
        isReady = false;
        isStarted = false;
    }

    private final boolean enabled = false;
    /**
     * Started from login when the config's leanplum flag is on.
     */
    private FeatureOverrides leanplum = new FeatureOverrides();
    private EventHelper helper = new EventHelper();
    private PendingStore pendingStore = new PendingStore();

    /**
     * Sends the label as the engagement parameter of the generic event. A null label sends
     * nothing.
     */
    private void logLabelEvent(String labelMsg) {
        /*
         * labelMsg is required to log an event
         *
         * */
        if (labelMsg == null) {
            return;
        }
        ParamsBuilder params = new ParamsBuilder();
        params.putValue(resolveString(R.string.engagement_parameter), labelMsg);
        logEvent(labelMsg, params);
    }

    /**
     * Callback from AnalyticsModule login. On success the city id is set as a user attribute. It
     * returns Unit.INSTANCE to fit the callback type.
     */
    private Unit onLoginResult(boolean flag) {
        if (flag) {
            Map<String, String> attrMap = new HashMap<>();
            attrMap.put("city_id", String.valueOf(AppContext.getConfigAdapter().getCityId()));
            AnalyticsModule.requireInstance().setUserAttributes(attrMap);
        } else {
            Timber.e("Failed to login on AnalyticsModule");
        }
        return Unit.INSTANCE;
    }

    /**
     * Label and value events arrive here and are sent under the event name resolved from
     * R.string.mp_param_event, with the general string as the extra.
     */
    private void logEvent(String eventName, ParamsBuilder params) {
        sendEventWithExtra(R.string.mp_param_event, params, R.string.general);
    }

    /**
     * The identity, made of the driver name and the config adapter's driver id, is sent only when
     * the module is initialized, and onLoginResult then adds the city id. The overrides start and
     * the installed-app report run either way.
     */
    public void login(final String driverName) {
        if (isInitialized()) {
            AnalyticsModule.requireInstance().login(
                    new UserIdentifier(toEventName(driverName), AppContext.getConfigAdapter().getDriverId()),
                    this::onLoginResult);
        }

        if (ViaDriverApp.getConfigStore().getConfig().tools.leanplum.enabled) {
            leanplum.start();
        }

        reportInstalledApps();
    }

    public void logout() {
        if (isInitialized()) {
            AnalyticsModule.requireInstance().logout(this::onLogoutResult);
        }

        // Cleared whether or not the module was initialized, so no listener is told of events
        // after logout.
        eventListener = null;
    }

    public Unit onLogoutResult(boolean result) {
        Timber.i("AnalyticsModule logout %s", result ? "succeed" : "failed");
        return Unit.INSTANCE;
    }

    public void removeInboxListener(InboxChangedCallback listener) {
        Leanplum.getInbox().removeChangedHandler(listener);
    }

    public void flushEvents() {
        if (isInitialized()) {
            AnalyticsModule.requireInstance().reset();
        }
    }

    public void saveAppCrash(AppCrash evd) {
        // Serialized with the shared Gson instance and stored under appCrashEvent, so that
        // restoreAppCrash can send it on the next init.
        String appCrashSerialised = GsonProvider.getGson().toJson(evd);
        AppContext.getCityAdapter().saveString(appCrashEventName, appCrashSerialised);
    }

    public void setEventListener(EventTracker eventListener) {
        this.eventListener = eventListener;
    }

    public void setReady(boolean state) {
        isReady = state;
    }

    public void setStarted(boolean started) {
        isStarted = started;
    }

    public void updateConsent(ConsentStatus consentStatus) {
        // An empty converted set leaves the current consent types in place, so a status with no
        // types does not clear consent granted earlier.
        Set<DataTrackingConsentType> types = ConsentTypesKt.toConsentTypes(consentStatus);
        if (!types.isEmpty()) {
            this.consentTypes = types;
        }
    }

    /**
     * Stores the delivery time of the last message in the inbox list as the driver's last-seen
     * time, which hasUnreadMessages and getUnreadInboxCount compare against. An empty inbox clears
     * the stored time.
     */
    public void updateLastInboxTime() {
        int messagesCount = Leanplum.getInbox().count();
        if (messagesCount > 0) {
            List<LeanplumInboxMessage> allMessages = Leanplum.getInbox().allMessages();
            LeanplumInboxMessage leanplumInboxMessage = allMessages.get(messagesCount - 1);
            long inboxLatestMessageDateTime = leanplumInboxMessage.getDeliveryTimestamp().getTime();
            AppContext.getConfigAdapter().saveLastInboxTimestamp(inboxLatestMessageDateTime);
        } else {
            AppContext.getConfigAdapter().clearLastInboxTimestamp();
        }

    }

    public void refreshContent() {
        Leanplum.forceContentUpdate();
    }

    public void addInboxListener(InboxChangedCallback listener) {
        Leanplum.getInbox().addChangedHandler(listener);
    }

    /**
     * Counts messages delivered strictly after the saved last-seen time and skips null entries.
     * Example: with a saved time of 1000 and messages at 900, 1000 and 1500, the count is 1.
     */
    public int getUnreadInboxCount() {
        int unreadMessagesCount = 0;
        for (LeanplumInboxMessage item : Leanplum.getInbox().allMessages()) {
            long lastMessageTimeSeenByDriver = AppContext.getConfigAdapter().getLastInboxTimestamp();
            if (item != null && lastMessageTimeSeenByDriver < item.getDeliveryTimestamp().getTime()) {
                unreadMessagesCount++;
            }
        }
        return unreadMessagesCount;
    }

    public EventHelper getHelper() {
        return helper;
    }

    /**
     * Reports false unless the inbox flag is on. Only the last message in the list is checked, and
     * it counts as unread when it was delivered strictly later than the saved time.
     */
    public boolean hasUnreadMessages() {
        boolean hasUnreadMessages = false;

        if (AppContext.getConfigAdapter().getBooleanFlag(R.string.leanplum_enable_inbox)) {
            int messagesCount = Leanplum.getInbox().count();
            if (messagesCount > 0) {
                List<LeanplumInboxMessage> allMessages = Leanplum.getInbox().allMessages();
                LeanplumInboxMessage leanplumInboxMessage = allMessages.get(messagesCount - 1);
                long inboxLatestMessageDateTime = leanplumInboxMessage.getDeliveryTimestamp().getTime();
                if (inboxLatestMessageDateTime > AppContext.getConfigAdapter().getLastInboxTimestamp()) {
                    hasUnreadMessages = true;
                }
            }
        }
        return hasUnreadMessages;
    }

    public void init() {
        // The module is initialized only when auto retry is enabled and the analytics tool's
        // Android config is enabled. Otherwise this call leaves the module untouched.
        if (AppConfig.getInstance().isAutoRetryEnabled() && ViaDriverApp.getConfigStore().getConfig().tools.mparticle.android.enabled) {
            AnalyticsModuleInput config = new AnalyticsModuleInput(
                    AppContext.getApp(),
                    ViaDriverApp.getConfigStore().getConfig().tools.mparticle.android.mparticleKey,
                    ViaDriverApp.getConfigStore().getConfig().tools.mparticle.android.mparticleSecretKey,
                    ViaDriverApp.getConfigStore().getConfig().tools.leanplum.enabled,
                    ViaDriverApp.getConfigStore().getConfig().tools.leanplum.appId,
                    ViaDriverApp.getConfigStore().getConfig().tools.leanplum.android.appKey
            );


            AnalyticsModule.Companion.initialize(config);

        }

        // Runs after loadConsentTypes, so a restored crash is checked against the default consent
        // set, and only once the module is initialized, so the stored crash is kept until then.
        loadConsentTypes();
        if (isInitialized()) {
            restoreAppCrash();
        }
    }

    public boolean isReady() {
        return isReady;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public void restoreAppCrash() {
        // Reads the crash JSON saved by saveAppCrash. A non-empty value is deserialized and sent
        // through dispatchEvent, so it still passes the consent check.
        String appCrashEvent = AppContext.getCityAdapter().takeString(appCrashEventName);
        if (!appCrashEvent.equals("")) {
            AppCrash event = GsonProvider.getGson().fromJson(appCrashEvent, AppCrash.class);
            AnalyticsTracker.getInstance().dispatchEvent(event);
        }
    }

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /**
     * Sends the data report event with the DataEvent's toString under the type parameter.
     */
    public void logDataEvent(DataEvent evd) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        String typeResourceName = resolveString(R.string.type_parameter);

        paramsBuilder.putValue(typeResourceName, evd.toString());
        sendEvent(R.string.mp_param_data_report, paramsBuilder);
    }

    private String resolveString(final Integer resId) {
        return AppContext.getApp().getString(resId);
    }

    public void logEventWithParams(Integer eventTypeRes, ParamsBuilder params) {
        final String eventName = resolveString(eventTypeRes);

        new V1AnalyticsEventsWrapper(eventName, params.build().getParams(), null).getParameters();
        sendEventWithExtra(eventTypeRes, params, null);
    }

    public void sendEvent(Integer eventTypeRes, ParamsBuilder params) {
        sendEventWithExtra(eventTypeRes, params, null);
    }

    /**
     * eventTypeRes, and extraRes when given, are resolved to strings, and the built parameter map
     * is wrapped with them for dispatchEvent. A null extraRes gives a null extra.
     */
    public void sendEventWithExtra(Integer eventTypeRes, ParamsBuilder params, Integer extraRes) {
        String extra = null;
        if (extraRes != null) {
            extra = resolveString(extraRes);
        }

        final String eventName = resolveString(eventTypeRes);

        dispatchEvent(new V1AnalyticsEventsWrapper(eventName, params.build().getParams(), extra));
    }

    /**
     * Returns without sending when the module is not initialized, and nothing is queued. After
     * that the steps run in order: consent check, module tracking, listener, debug log line, then
     * InstabugHelper, so a refused event reaches none of them.
     */
    public void dispatchEvent(BaseAnalyticsEvent event) {
        if (!isInitialized()) {
            return;
        }

        final String eventType = event.getEventName();

        if (!hasConsent(event)) {
            Timber.w(
                    "The user didn't provide consent to the following event %s. Event will not be sent",
                    eventType
            );
            return;
        }

        final Map<String, String> eventParams = event.getParameters();
        AnalyticsModule.requireInstance().trackEvent(
                new DriverBaseEvent(eventType, AnalyticsEventType.Other, eventParams)
        );

        if (eventListener != null) {
            eventListener.track(eventType);
        }

        onEventTracked(eventType, eventParams);

        InstabugHelper.logEvent(eventType, eventParams);
    }

    /**
     * Logs the event as ANALYTICS_EVENT_LOG_PREFIX followed by a JSON object of its parameters and
     * its name, so the bug reporter can turn the log line into a breadcrumb.
     */
    private void onEventTracked(String eventType, Map<String, String> eventParams) {
        JSONObject json = new JSONObject(eventParams);
        try {
            json.put("event", eventType);
        } catch (JSONException e) {
            Timber.w(e, "Unable to add the event name to the analytics log line");
        }
        Timber.d("%s%s", ANALYTICS_EVENT_LOG_PREFIX, json);
    }

    /**
     * A null resource id sends nothing. The resolved event name doubles as the engagement
     * parameter, nullableValue goes under the payment parameter, and logEvent sends the generic
     * event.
     */
    public void logEventWithValue(Integer eventTypeRes, String nullableValue) {
        if (eventTypeRes == null) {
            return;
        }

        final String eventName = resolveString(eventTypeRes);

        ParamsBuilder params = new ParamsBuilder();
        params.putValue(resolveString(R.string.engagement_parameter), eventName);
        params.putValue(resolveString(R.string.payment_etc_parameter), nullableValue);

        logEvent(eventName, params);
    }

    /**
     * Latitude and longitude are null when no last location is known. With extended data the event
     * becomes mp_param_location and gains type and speed entries; otherwise
     * mp_param_location_basic is sent.
     */
    public void logLocationEvent(boolean shouldSendExtendedData, int gpsAxis, int speedValue) {
        final String typeSongLyrics = DataTrackingConsentType.ANALYTICS.toString();

        ParamsBuilder params = new ParamsBuilder();
        Location location = getLastLocation();
        String latString = location != null ? String.valueOf(location.getLatitude()) : null;
        String lngString = location != null ? String.valueOf(location.getLongitude()) : null;

        params.putValue(resolveString(R.string.instabug_latitude), latString);
        params.putValue(resolveString(R.string.instabug_longitude), lngString);
        params.putResource(R.string.mp_param_fs, typeSongLyrics);

        if (shouldSendExtendedData) {
            sendEvent(
                    R.string.mp_param_location,
                    params.putResourceValue(R.string.type_parameter, gpsAxis)
                            .putResourceValue(R.string.speed_etc, speedValue)
            );
        } else {
            sendEvent(R.string.mp_param_location_basic, params);
        }
    }

    public void logMessage(Integer msgResId) {
        // Android never issues 0 as a resource id, so 0 is treated like null.
        if (msgResId == null || msgResId == 0) {
            return;
        }

        logLabelEvent(resolveString(msgResId));
    }

    /**
     * When personalization is disabled in config every event passes; otherwise the event's own
     * consent type must be in consentTypes.
     */
    private boolean hasConsent(BaseAnalyticsEvent event) {
        if (!ViaDriverApp.getConfigStore().getConfig().features.dataTracking.getPersonalizationEnabled()) {
            return true;
        }

        return consentTypes.contains(event.getConsentType());
    }

    /**
     * Probes the module: an IllegalStateException from requireInstance means it is not
     * initialized.
     */
    private Boolean isInitialized() {
        try {
            AnalyticsModule.requireInstance();
        } catch (IllegalStateException e) {
            return false;
        }

        return true;
    }

    private Location getLastLocation() {
        return ViaDriverApp.getLocationSource().getLastLocation();
    }

    private String toEventName(String driverName) {
        return driverName;
    }

    /**
     * Replaces the consent set with the filtered config defaults, which discards any earlier
     * updateConsent result.
     */
    private void loadConsentTypes() {
        List<DataTrackingConsentType> defaultConsentTypes = ViaDriverApp.
                getConfigStore().
                getConfig().
                features.
                dataTracking.
                getDefaultConsentTypesEnabled();
        consentTypes = ConsentTypesKt.filterConsentTypes(defaultConsentTypes);
    }


    /**
     * Runs at most once per 30 days after the stored report time, and sends only when the set of
     * found packages differs from the stored set. Example: the last report was 31 days ago with
     * {a} stored and {a, b} is found now, so the event is dispatched and both the time and the set
     * are saved.
     */
    private void reportInstalledApps() {

        HashSet<String> installedApps = new HashSet<>();
        Context context = AppContext.getApp();
        long timePassed = System.currentTimeMillis() - AppContext.getConfigAdapter().getInstalledAppsReportTime();
        long limitOfSendingInstalledApps = TimeUnit.DAYS.toMillis(30);

        if (timePassed > limitOfSendingInstalledApps) {

            // Each of the five package names comes from a string resource, and each flag feeds
            // both the event and the set compared against the stored one.
            boolean moovit = isAppInstalled(context, context.getString(R.string.moovit_package_name));
            boolean ns = isAppInstalled(context, context.getString(R.string.ns_package_name));
            boolean parclick = isAppInstalled(context, context.getString(R.string.parclick_package_name));
            boolean mobility = isAppInstalled(context, context.getString(R.string.mobility_package_name));
            boolean christmasNyc = isAppInstalled(context, context.getString(R.string.christmas_nyc_package_name));

            if (moovit) {
                installedApps.add(context.getString(R.string.moovit_package_name));
            }

            if (ns) {
                installedApps.add(context.getString(R.string.ns_package_name));
            }

            if (parclick) {
                installedApps.add(context.getString(R.string.parclick_package_name));
            }

            if (mobility) {
                installedApps.add(context.getString(R.string.mobility_package_name));
            }

            if (christmasNyc) {
                installedApps.add(context.getString(R.string.christmas_nyc_package_name));
            }

            boolean needSent = !AppContext.getConfigAdapter().getInstalledApps().equals(installedApps);
            if (needSent) {
                InstalledExternalApps event = new InstalledExternalApps(moovit, ns, parclick, mobility, christmasNyc);
                AppContext.getConfigAdapter().setInstalledAppsReportTime(System.currentTimeMillis());
                dispatchEvent(event);
                AppContext.getConfigAdapter().setInstalledApps(installedApps);
            }
        }
    }

    /**
     * Returns false when the package has no launch intent; otherwise true when at least one
     * activity resolves for that intent with MATCH_DEFAULT_ONLY.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            return false;
        }

        List<ResolveInfo> apps = pm.queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY);
        return (apps.size() > 0);
    }
}
