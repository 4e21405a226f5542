/*
 * Keeps the driver app's shared preferences behind typed getters and setters for the session,
 * account, vehicle, city config, message texts and display switches, using the read and write
 * helpers of PrefsBase. The constructor subscribes to the authentication state flow, and every
 * logged-out state wipes the session keys through clearSession. A map of per-setting defaults,
 * keyed by resolved resource strings, is built on first use. getBooleanFlag reads from it, and
 * putDefaults merges into it and writes it out; resetCityConfig calls putDefaults with an empty
 * map to restore those settings. Many readers branch on the city config's V2 flag and then take
 * driver and van data from the separate AppPrefsKt store instead of JSON saved here, so the config
 * store must hold a city config before those calls.
 */
package app.settings;

import kotlin.Unit;

import android.content.Context;
import android.content.SharedPreferences;

import app.cityconfig.FeatureFlags;
import app.common.AnalyticsTracker;
import app.common.FileUtils;
import app.common.InstabugHelper;
import app.common.StringHelper;
import json.GsonProvider;
import app.res.ResourceIds;
import app.sheets.AppPrefsKt;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.network.response.RouteResponse;
import via.driver.model.account.DriverAccount;
import via.driver.model.auth.WhoAmI;
import via.driver.model.config.CityConfig;
import via.driver.model.driver.BreakMessage;
import via.driver.model.driver.EndShiftMessage;
import via.driver.model.location.ServicePolygon;
import via.driver.model.refer.ReferInfo;
import via.driver.model.van.VanInfo;
import via.driver.network.response.config.CityConfigResponse;
import via.driver.network.response.config.ViaConfigResponse;
import via.driver.ui.fragment.auth.AuthState;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.v2.network.account.DriverInfoUiData;
import via.driver.v2.network.masabi.MasabiConfigResponse;

/**
 * Preferences facade for the driver app. Most keys are literal strings; some come from string
 * resources so that settings screens and code share one key. Several getters read no stored data
 * at all and delegate to managers, the config store or feature flags.
 */
@SuppressWarnings("unused")
public class DriverPrefs extends PrefsBase {
    /**
     * 100 metres in feet (100 / 0.3048 ≈ 328.084). Its decimal text is written as the default
     * arrival radius.
     */
    public static final Float HUNDRED_METERS_IN_FEET = 328.08398F;
    /**
     * Filled once by getDefaults and never reset to null. Its welcome texts therefore keep the
     * first name and brand templates seen at first use, and putDefaults overwrites entries in this
     * same map.
     */
    private Map<String, Object> defaults;

    public DriverPrefs(Context app) {
        super(app);

        // The subscription lives in a global scope for as long as the flow emits. Each instance
        // created subscribes on its own, so a logout runs clearSession once per live instance.
        CoroutineUtilKt.observeFlowInGlobalScope(
            AuthenticationManager.getInstance().getAuthState(),
            this::onAuthStateChanged);
    }

    /**
     * Removes the config response stored by saveConfigChecksum.
     */
    private void clearConfigChecksum() {
        removeKey("via.driver.prefPREF_VIA_CONFIG_CHECKSUM");
    }

    /**
     * Removes the four server texts written by saveEndShiftMessages, so the matching getters fall
     * back to their localized resource texts.
     */
    private void clearEndShiftMessages() {
        removeKey("via.driver.prefPREF_END_SHIFT_MESSAGE_NO_RIDES");
        removeKey("via.driver.prefPREF_END_SHIFT_MESSAGE_WITH_RIDES");
        removeKey("via.driver.prefPREF_END_SHIFT_AFTER_BREAK_MAX_TIME");
        removeKey("via.driver.prefPREF_END_BREAK");
    }

    private void clearCityConfigString() {
        // The key name is itself a string resource, not a literal.
        removeKey(AppContext.getResources().getString(ResourceIds.cityConfigStringKey));
    }

    /**
     * Local keys are removed first, then bug reporting and analytics are logged out, then the
     * AppPrefsKt driver session is cleared. Saved email, phone, saved login plate, locale, city
     * config and display switches survive logout. Of the two trip flags only first pickup is
     * removed here; clearShiftData removes both.
     */
    public void clearSession() {
        Timber.d("Shared prefs: clear session");
        clearVanInfo();
        clearConfigChecksum();
        clearEndShiftMessages();
        clearDeviceCountry();
        clearAuthType();

        removeKey("via.driver.prefDRIVER_ACCOUNT");
        removeKey("via.driver.prefPREF_LOGIN_DRIVER_TAGS");
        removeKey("via.driver.prefPREF_CLIENT_SHOULD_BREAK_AFTER_TASKS");
        removeKey("via.driver.prefPREF_LOGIN_REF_CODE");
        removeKey("via.driver.prefPREF_POLYGON_AREA");
        removeKey("via.driver.prefPREF_COMPLETED_FIRST_PICKUP_IN_TRIP");
        removeKey("via.driver.prefMASABI_VALIDATOR_IP_ADDRESS");
        removeKey("via.driver.prefLAST_USED_USERNAME");
        removeKey("via.driver.prefWHO_AM_I");

        InstabugHelper.logout();
        AppContext.getApp().clearBugReports();
        AnalyticsTracker.getInstance().logout();
        ViaDriverApp.reserved();
        AppPrefsKt.clearDriverSession(AppContext.getApp());
    }

    /**
     * Only logged-out states act; every other state passes through untouched.
     */
    private Unit onAuthStateChanged(AuthState authState) {

        if (authState.hasLoggedOut()) {
            clearSession();
        }

        // Nothing is returned; null is accepted where the Kotlin collector expects Unit from Java.
        return null;
    }

    /**
     * The map is built with an anonymous HashMap subclass whose initializer block puts each entry.
     * Values are Booleans, Strings or null. The city config is read up front for the welcome
     * texts, so a config must be loaded before the first call.
     */
    private Map<String, Object> getDefaults() {
        // Built once; putDefaults() merges new values into this map
        if (defaults == null) {
            final CityConfig config = ViaDriverApp.getConfigStore().getCityConfig();

            // Inside the anonymous map subclass, this refers to the map, so DriverPrefs.this is
            // passed to the static resolvers to reach the outer instance.
            defaults = new HashMap<String, Object>() {
                {
                    put(resolveStringOf(DriverPrefs.this, ResourceIds.soundEnabledKey),
                        true);

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.nightModeKey),
                        false);

                    put(resolveStringOf(DriverPrefs.this,
                        ResourceIds.vibrationEnabledKey),
                        true);

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.showTrafficKey),
                        true);

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.keepScreenOnKey),
                        true);

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.autoNavigateKey),
                        false);

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.simulateLocationKey),
                        false);

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.showNotificationsKey),
                        true);

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.autoZoomKey),
                        true);

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.showCompassKey),
                        true);

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.debugOverlayKey),
                        false);

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.autoAcceptKey),
                        false);

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.showLogsKey),
                        false);

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.showSpeedKey),
                        true);

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.confirmArrivalKey),
                        true);

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.mockGpsKey),
                        false);

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.navigationAppKey),
                        resolveStringOf(DriverPrefs.this, ResourceIds.navigationAppDefault));

                    // Some defaults are literals rather than resources, for example map theme off,
                    // sound and vibration alerts none, and a 24 hour time format.
                    put(resolveStringOf(DriverPrefs.this, ResourceIds.mapThemeKey),
                        "off");

                    // Both welcome texts are formatted now with first name, flex brand and short
                    // brand name, in that order. Before any account is stored, getDriverFirstName
                    // gives "", and the cached map keeps that empty name for the life of this
                    // instance.
                    put(resolveStringOf(DriverPrefs.this, ResourceIds.featureWelcomeMessageKey),
                        resolveFormattedStringOf(DriverPrefs.this, ResourceIds.featureWelcomeMessageFormat,
                            new Object[] {getDriverFirstName(),
                                config.strings.templates.flexBrand,
                                config.strings.templates.brandNameShort}));

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.welcomeMessageKey),
                        resolveFormattedStringOf(DriverPrefs.this, ResourceIds.welcomeMessageFormat,
                            new Object[] {getDriverFirstName(),
                                config.strings.templates.flexBrand,
                                config.strings.templates.brandNameShort}));

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.soundAlertKey),
                        "none");

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.vibrationAlertKey),
                        "none");

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.distanceUnitKey),
                        resolveStringOf(DriverPrefs.this, ResourceIds.distanceUnitDefault));

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.mapTypeKey),
                        resolveStringOf(DriverPrefs.this, ResourceIds.mapTypeDefault));

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.timeFormatKey),
                        "24");

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.routeProviderKey),
                        resolveStringOf(DriverPrefs.this, ResourceIds.routeProviderDefault));

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.arrivalModeKey),
                        resolveStringOf(DriverPrefs.this, ResourceIds.arrivalModeDefault));

                    // String.valueOf of the Float stores its decimal text, like the other string
                    // defaults.
                    put(resolveStringOf(DriverPrefs.this, ResourceIds.arrivalRadiusFeetKey),
                        String.valueOf(HUNDRED_METERS_IN_FEET));

                    // getEvLowRangeThreshold reads this back with Integer.parseInt, so it must
                    // stay an integer string.
                    put(resolveStringOf(DriverPrefs.this, ResourceIds.evLowRangeThresholdKey),
                        "20");

                    // HashMap allows a null value. putDefaults turns it into the text "null"
                    // through String.valueOf(Object).
                    put(resolveStringOf(DriverPrefs.this, ResourceIds.customRingtoneKey),
                        null);

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.pickupSoundKey),
                        resolveStringOf(DriverPrefs.this, ResourceIds.pickupSoundDefault));

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.newRideSoundKey),
                        resolveStringOf(DriverPrefs.this, ResourceIds.newRideSoundDefault));

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.dropoffSoundKey),
                        resolveStringOf(DriverPrefs.this, ResourceIds.dropoffSoundDefault));

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.rideCancelledSoundKey),
                        resolveStringOf(DriverPrefs.this, ResourceIds.rideCancelledSoundDefault));

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.messageSoundKey),
                        resolveStringOf(DriverPrefs.this, ResourceIds.messageSoundDefault));

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.connectionLostSoundKey),
                        resolveStringOf(DriverPrefs.this, ResourceIds.connectionLostSoundDefault));

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.taskRemovedSoundKey),
                        resolveStringOf(DriverPrefs.this, ResourceIds.taskRemovedSoundDefault));

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.noShowSoundKey),
                        resolveStringOf(DriverPrefs.this, ResourceIds.noShowSoundDefault));

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.taskAssignedSoundKey),
                        resolveStringOf(DriverPrefs.this, ResourceIds.taskAssignedSoundDefault));

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.rerouteSoundKey),
                        resolveStringOf(DriverPrefs.this, ResourceIds.rerouteSoundDefault));

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.delaySoundKey),
                        resolveStringOf(DriverPrefs.this, ResourceIds.delaySoundDefault));

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.arrivalSoundKey),
                        resolveStringOf(DriverPrefs.this, ResourceIds.arrivalSoundDefault));

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.breakStartSoundKey),
                        resolveStringOf(DriverPrefs.this, ResourceIds.breakStartSoundDefault));

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.shiftEndSoundKey),
                        resolveStringOf(DriverPrefs.this, ResourceIds.shiftEndSoundDefault));

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.shiftStartSoundKey),
                        resolveStringOf(DriverPrefs.this, ResourceIds.shiftStartSoundDefault));

                    put(resolveStringOf(DriverPrefs.this, ResourceIds.breakEndSoundKey),
                        resolveStringOf(DriverPrefs.this, ResourceIds.breakEndSoundDefault));
                }
            };
        }
        return defaults;
    }

    private void saveCityConfigFetchTime() {
        // Stores wall-clock milliseconds; getCityConfigFetchTime returns 0 when none was saved.
        writeLong("via.driver.prefPREF_CITY_CONFIG_FETCH_TIME", System.currentTimeMillis());
    }

    /**
     * This is the login copy of the plate, separate from the current plate key. Only
     * getSavedPlateNumber and getPlateNumberIfLocked read it.
     */
    private void savePlateNumberForLogin(String plateNumber) {
        writeString("via.driver.prefPREF_SAVED_PLATE_NUMBER", plateNumber);
    }

    /**
     * With nothing stored, Float.MAX_VALUE stands for no reading, which keeps isEvRangeLow false.
     * If readFloat fails with ClassCastException, the same key is read as a long, defaulting to
     * Long.MAX_VALUE, and widened to float.
     */
    private float getEvRemainingKm() {
        try {
            return readFloat("via.driver.prefPREF_EV_REMAINING_KM", Float.MAX_VALUE);
        } catch (ClassCastException e) {
            // the value may have been stored as a long
            return readLong("via.driver.prefPREF_EV_REMAINING_KM", Long.MAX_VALUE);
        }
    }

    /**
     * Needs only a Context: it opens the preferences directly and parses with a plain Gson instead
     * of GsonProvider's. saveLocale writes this key as JSON with the synchronous writer.
     */
    public static Locale loadLocale(Context context) {
        String localeJson = PrefsBase.openPrefs(context)
            .getString("via.driver.prefPREF_LOCALE", "");
        return new Gson().fromJson(localeJson, Locale.class);
    }

    private String resolveString(Integer resourceId) {
        return AppContext.getApp().getString(resourceId);
    }

    private String resolveFormattedString(Integer resourceId, Object... formatArgs) {
        return AppContext.getApp().getString(resourceId, formatArgs);
    }

    /**
     * These static bridges let the anonymous map in getDefaults call the private resolvers of a
     * given instance.
     */
    static String resolveStringOf(DriverPrefs prefs, Integer resourceId) {
        return prefs.resolveString(resourceId);
    }

    static String resolveFormattedStringOf(DriverPrefs prefs,
                                           Integer resourceId,
                                           Object[] formatArgs) {
        return prefs.resolveFormattedString(resourceId, formatArgs);
    }

    public void clearAuthType() {
        removeKey("via.driver.prefCURRENT_AUTH_TYPE_USED");
    }

    /**
     * True once a login flow has been taken (its auth type was used) or one is overridden; a
     * driver who has never signed in has none, whatever the city config names.
     */
    public boolean isLoginFlowConfigured() {
        return getAuthTypeUsed() != null || getOverrideAuthType() != null;
    }

    public String getConfigChecksum() {
        return readString("via.driver.prefPREF_VIA_CONFIG_CHECKSUM", null);
    }

    public boolean shouldBreakAfterTasks() {
        return readBoolean("via.driver.prefPREF_CLIENT_SHOULD_BREAK_AFTER_TASKS", false);
    }

    /**
     * Removes the raw config keys and clears the file cache. putDefaults with an empty map then
     * rewrites every cached default into the preferences, overwriting values the user changed for
     * those settings. The cached map is reused, not rebuilt.
     */
    public void resetCityConfig() {
        clearCityConfigString();
        removeKey("via.driver.prefPREF_CITY_CONFIG");
        removeKey("via.driver.prefPREF_CITY_CONFIG_FETCH_TIME");
        FileUtils.clearCache();
        putDefaults(new HashMap<>());
    }

    public long getVisualVanId() {
        return readLong("via.driver.prefVISUAL_VAN_ID", 0);
    }

    public boolean shouldShowOfflineHint() {
        return readBoolean("via.driver.prefPREF_SHOULD_SHOW_OFFLINE_HINT", true);
    }

    public WhoAmI getWhoAmI() {
        return readValue("via.driver.prefWHO_AM_I", WhoAmI.class);
    }

    public void unregisterPrefListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPrefs().unregisterOnSharedPreferenceChangeListener(listener);
    }

    public void clearDeviceCountry() {
        removeKey("via.driver.prefPREF_DEVICE_COUNTRY");
    }

    /**
     * Checks only that the key is present, not that its JSON parses.
     */
    public boolean hasCityConfig() {
        return getPrefs().contains("via.driver.prefPREF_CITY_CONFIG");
    }

    /**
     * Writes a fixed literal that equals getMajorVersionCode's fallback, so the getter returns the
     * same text before and after this call.
     */
    public void saveMajorVersionCode() {
        writeString("via.driver.prefPREF_APP_MAJOR_VERSION_CODE", "9.31.0");
    }

    public void clearLastInboxTimestamp() {
        removeKey("via.driver.prefPREF_LAST_INBOX_MSG_TIMESTAMP_SEEN");
    }

    public boolean hasCompletedFirstPickup() {
        return readBoolean("via.driver.prefPREF_COMPLETED_FIRST_PICKUP_IN_TRIP", false);
    }

    /**
     * Writes a fixed integer. getMinorVersionCode falls back to 0, so 0 means this was never
     * called.
     */
    public void saveMinorVersionCode() {
        writeInt("via.driver.prefPREF_APP_MINOR_VERSION_CODE", 931000005);
    }

    public void clearLastUsedUsername() {
        removeKey("via.driver.prefLAST_USED_USERNAME");
    }

    public boolean hasCompletedFirstStopPoint() {
        return readBoolean("via.driver.prefPREF_COMPLETED_FIRST_STOP_POINT_IN_SHIFT_WITH_PICKUPS", false);
    }

    public void clearLocale() {
        removeKey("via.driver.prefPREF_LOCALE");
    }

    /**
     * V2 cities look up driver info in the AppPrefsKt store; other cities parse the stored account
     * JSON. The city config is dereferenced either way, so one must be loaded.
     */
    public boolean hasDriverAccount() {
        if (ViaDriverApp.getConfigStore().getCityConfig().isV2) {
            return AppPrefsKt.getDriverInfo(AppContext.getApp()) != null;
        } else {
            return getDriverAccount() != null;
        }
    }

    public boolean hasDrawOverlayPermissionAsked() {
        return readBoolean("via.driver.prefPREF_DRAW_OVERLAY_PERMISSION_ASKED", false);
    }

    public boolean shouldShowDrrHint() {
        return readBoolean("via.driver.prefPREF_SHOULD_SHOW_DRR_HINT", false);
    }

    public boolean isDrrDialogShown() {
        return readBoolean("via.driver.prefPREF_DRR_DIALOG_SHOWN", false);
    }

    public void setDrrDialogShown(boolean shown) {
        writeBoolean("via.driver.prefPREF_DRR_DIALOG_SHOWN", shown);
    }

    /**
     * The default comes from getDefaults only when the key maps to a Boolean; a String value or a
     * missing key gives false. Stored text goes through Boolean.valueOf, so only "true" in any
     * case reads as true. After putDefaults writes true, the stored "true" reads back true. Any
     * exception during the read returns the default.
     */
    public Boolean getBooleanFlag(Integer resourceId) {
        Map<String, Object> defaults = getDefaults();
        String key = resolveString(resourceId);
        // For example, sound enabled maps to true, so its defValue is true; map theme maps to a
        // String, so its defValue is false.
        boolean defValue = defaults.containsKey(key)
            && defaults.get(key) instanceof Boolean
            && (Boolean) defaults.get(key);
        try {

            String resString = (readResString(resourceId));

            if (resString == null) {
                return defValue;
            }

            return Boolean.valueOf(resString);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Clears both trip flags for a shift-level reset. clearSession removes only the first-pickup
     * flag.
     */
    public void clearShiftData() {
        removeKey("via.driver.prefPREF_COMPLETED_FIRST_PICKUP_IN_TRIP");
        removeKey("via.driver.prefPREF_COMPLETED_FIRST_STOP_POINT_IN_SHIFT_WITH_PICKUPS");
    }

    public boolean isFlexMode() {
        // Asks the shift manager each call; nothing stored is read.
        return ViaDriverApp.getShiftManager().isFlexSupplier();
    }

    /**
     * Removes the same three keys saveVanInfo writes. The login copy of the plate is kept.
     */
    public void clearVanInfo() {
        removeKey("via.driver.prefVAN_ID");
        removeKey("via.driver.prefVISUAL_VAN_ID");
        removeKey("via.driver.prefPLATE_NUMBER");
    }

    public boolean isEvRangeLow() {
        // Compares float kilometres with an integer threshold. For example, 15.5 remaining against
        // a threshold of 20 is low. With no reading stored, the maximum float is never below the
        // threshold; with a threshold of 0, no non-negative range counts as low.
        return getEvRemainingKm() < getEvLowRangeThreshold();
    }

    public String getMajorVersionCode() {
        return readString("via.driver.prefPREF_APP_MAJOR_VERSION_CODE", "9.31.0");
    }

    /**
     * Off shift the app only monitors: the ongoing notification shows the monitor text instead of
     * navigation instructions.
     */
    public boolean isMonitoring() {
        return !ViaDriverApp.getShiftManager().isShiftActive();
    }

    public boolean isInMixedMode() {
        return readBoolean("via.driver.prefPREF_IS_IN_MIXED_MODE", false);
    }

    public int getMinorVersionCode() {
        return readInt("via.driver.prefPREF_APP_MINOR_VERSION_CODE", 0);
    }

    public boolean isPlateLocked() {
        return readBoolean("via.driver.prefIS_PLATE_LOCKED", false);
    }

    /**
     * Each call parses the stored JSON again with GsonProvider's Gson; the result is null when
     * nothing is stored.
     */
    public CityConfigResponse getCityConfig() {

        String json = readString("via.driver.prefPREF_CITY_CONFIG", null);

        return json != null
            ? GsonProvider.getGson().fromJson(json, CityConfigResponse.class)
            : null;
    }

    /**
     * True while the current route's stops still hold live tasks.
     */
    public boolean hasLiveTasks() {
        RouteResponse route = ViaDriverApp.getNavigationManager().getRoute();
        return route != null && route.hasLiveTasks(false);
    }

    public boolean isSpinnerAnimationEnabled() {
        return readBoolean("via.driver.prefPREF_SPINNER_ANIMATION_ENABLED", true);
    }

    /**
     * The key comes from a resource and is read as a real boolean, unlike the defaults, which
     * putDefaults stores as strings.
     */
    public boolean isHideDropOffDisabled() {
        return readBoolean(resolveString(ResourceIds.resourceFlagKey), false);
    }

    public long getCityConfigFetchTime() {
        return readLong("via.driver.prefPREF_CITY_CONFIG_FETCH_TIME", 0);
    }

    /**
     * Returns null when no config JSON is stored, even if the config store holds one in memory.
     * Otherwise the in-memory config's id is parsed, and a non-numeric id makes Long.parseLong
     * throw NumberFormatException.
     */
    public Long getCityId() {

        if (!hasCityConfig()) {
            return null;
        }

        CityConfig cityConfig = ViaDriverApp.getConfigStore().getCityConfig();

        return cityConfig != null
            ? Long.parseLong(cityConfig.getCityId())
            : null;
    }

    /**
     * Until the flag is set, the stored JSON is parsed with a plain Gson, written back through
     * GsonProvider's Gson, and the flag is set. Later calls only parse through getCityConfig.
     * saveCityConfig sets the flag on the very first save, so a fresh install goes straight to the
     * parsing branch.
     */
    public String migrateCityConfigAndGetId() {
        // re-serialize the stored city config once with the app's Gson
        if (!readBoolean("via.driver.prefPREF_CITY_CONFIG_FINISH_MIGRATING", false)) {
            String configString = readString("via.driver.prefPREF_CITY_CONFIG", null);
            CityConfigResponse configResponse = new Gson().fromJson(configString, CityConfigResponse.class);

            String cityConfigJson = GsonProvider.getGson().toJson(configResponse);
            writeString("via.driver.prefPREF_CITY_CONFIG", cityConfigJson);
            Timber.d("Finish CC migration: %s", cityConfigJson);

            // The flag is written after the rewrite, so an exception before this point leaves the
            // rewrite to run again on the next call.
            writeBoolean("via.driver.prefPREF_CITY_CONFIG_FINISH_MIGRATING", true);
            return configResponse.cityId;
        } else {
            CityConfigResponse cityConfigResponse = getCityConfig();
            return cityConfigResponse.cityId;
        }
    }

    public String getResString(Integer resId) {
        return readResString(resId);
    }

    /**
     * Each record is passed through its copy constructor and saved back only when it still carries
     * a legacy field. Records without legacy data are left as stored.
     */
    public void migrateLegacyAccounts() {

        String PREF_DRIVER_ACCOUNT_KEY = "via.driver.prefDRIVER_ACCOUNT";
        DriverAccount driverAccount = readValue(PREF_DRIVER_ACCOUNT_KEY, DriverAccount.class);
        if (driverAccount != null) {
            if (driverAccount.getDriverInfo() != null
                && driverAccount.getDriverInfo().getContactDetailsLegacy() != null) {
                saveDriverAccount(new DriverAccount(driverAccount));
            }
        }

        String PREF_WHO_AM_I_KEY = "via.driver.prefWHO_AM_I";
        WhoAmI whoAmI = readValue(PREF_WHO_AM_I_KEY, WhoAmI.class);
        if (whoAmI != null) {
            // A legacy account type of 0 counts as absent, so no rewrite happens.
            if (whoAmI.getAccountTypeLegacy() != 0) {
                saveWhoAmI(new WhoAmI(whoAmI));
            }
        }
    }

    public void registerPrefListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPrefs().registerOnSharedPreferenceChangeListener(listener);
    }

    public String getAuthTypeUsed() {
        return readString("via.driver.prefCURRENT_AUTH_TYPE_USED", null);
    }

    /**
     * Stores the raw JSON text and records the fetch time.
     */
    public void saveCityConfig(JsonObject jsonConfig) {
        //init migration isFinished as true if first setup
        if (!hasCityConfig()) {
            writeBoolean("via.driver.prefPREF_CITY_CONFIG_FINISH_MIGRATING", true);
        }
        saveCityConfigFetchTime();
        writeString("via.driver.prefPREF_CITY_CONFIG", jsonConfig.toString());
    }

    public String getDeviceCountry() {
        return readString("via.driver.prefPREF_DEVICE_COUNTRY", null);
    }

    public DriverAccount getDriverAccount() {
        return readValue("via.driver.prefDRIVER_ACCOUNT", DriverAccount.class);
    }

    /**
     * Merges newDefaults into the cached map, where later values win, then writes every entry, not
     * just the new ones, as strings. For example, true becomes "true" and null becomes "null".
     * Whatever the user stored under those keys is overwritten.
     */
    public void putDefaults(HashMap<String, Object> newDefaults) {
        Map<String, Object> currentDefaults = getDefaults();
        for (Map.Entry<String, Object> entry : newDefaults.entrySet()) {
            currentDefaults.put(entry.getKey(), entry.getValue());
        }

        for (Map.Entry<String, Object> entry : currentDefaults.entrySet()) {
            writeString(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /**
     * Returns "" with no account or driver info, so it can go straight into format arguments. Each
     * call reads and parses the stored account again; V2 cities read the separate driver info store.
     */
    public String getDriverFirstName() {
        if (ViaDriverApp.getConfigStore().getCityConfig().isV2) {
            DriverInfoUiData driverInfo = AppPrefsKt.getDriverInfo(AppContext.getApp());
            return driverInfo != null && driverInfo.getFirstName() != null ? driverInfo.getFirstName() : "";
        }
        // The non-V2 path calls getDriverAccount up to three times, and each call is a fresh
        // parse.
        return getDriverAccount() != null && getDriverAccount().getDriverInfo() != null ?
            getDriverAccount().getDriverInfo()
                .getName()
                .getFirstName() : "";
    }

    public void saveDriverAccount(DriverAccount driverAccount) {
        Timber.d("Saving driver account: %s", driverAccount);
        writeJson("via.driver.prefDRIVER_ACCOUNT", driverAccount);
    }

    /**
     * Always returns a string. Non-V2 uses the account's driver id, then the WhoAmI id, then "0".
     * V2 uses the driver info id or "0".
     */
    public String getDriverId() {
        if (!ViaDriverApp.getConfigStore().getCityConfig().isV2) {
            if (getDriverAccount() == null || getDriverAccount().getDriverInfo() == null) {
                return getWhoAmI() != null ? String.valueOf(getWhoAmI().getId()) : "0";
            }
            return String.valueOf(getDriverAccount().getDriverInfo().getDriverId());
        } else {
            DriverInfoUiData driverInfo = AppPrefsKt.getDriverInfo(AppContext.getApp());
            return driverInfo != null ? driverInfo.getId() : "0";
        }
    }

    public void saveSavedEmail(String savedEmail) {
        writeString("via.driver.prefPREF_SAVED_EMAIL", savedEmail);
    }

    public List<String> getLoginDriverTags() {
        // The anonymous TypeToken subclass captures List<String>, so the generic element type
        // survives for deserialization.
        Type stringListType = new TypeToken<List<String>>() {
        }.getType();
        return readTypedValue("via.driver.prefPREF_LOGIN_DRIVER_TAGS",
            stringListType);
    }

    public void saveSavedPhoneNumber(String savedPhoneNumber) {
        writeString("via.driver.prefPREF_SAVED_PHONE_NUMBER", savedPhoneNumber);
    }

    /**
     * Any exception while walking the contact details, such as a null getContactDetails result,
     * falls through to the empty string.
     */
    public String getDriverEmail() {

        DriverAccount driverAccount = getDriverAccount();

        if (driverAccount != null) {
            try {
                if (driverAccount.getDriverInfo() != null) {
                    return driverAccount.getDriverInfo()
                        .getContactDetails()
                        .getEmail();
                }
            } catch (Exception ignored) {
            }
        }

        return "";
    }

    public String getEndBreakMessage() {
        // Java evaluates the fallback argument first, so the resource is formatted with the first
        // name on every call, even when a stored message exists. getDriverFirstName needs a loaded
        // city config.
        return readString("via.driver.prefPREF_END_BREAK",
            AppContext.getResources()
                .getString(ResourceIds.endBreakMessage, getDriverFirstName()));
    }

    public void saveLastUsedUsername(String lastUsedUsername) {

        writeString("via.driver.prefLAST_USED_USERNAME",
            lastUsedUsername);

    }

    public String getEndShiftAfterBreakMessage() {
        return readString("via.driver.prefPREF_END_SHIFT_AFTER_BREAK_MAX_TIME",
            AppContext.getResources().getString(ResourceIds.endShiftAfterBreakMessage, getDriverFirstName()));
    }

    /**
     * When the city keeps the last used plate, the plate is also copied to the login slot.
     * getSavedPlateNumber reads that slot under the same flag.
     */
    public void savePlateNumber(String plateNumber) {
        writeString("via.driver.prefPLATE_NUMBER", plateNumber);

        if (ViaDriverApp.getConfigStore().getCityConfig().features.login.getSaveLastUsedLicensePlate()) {
            savePlateNumberForLogin(plateNumber);
        }
    }

    /**
     * Day plan mode always wins over stored text. Otherwise the server text saved by
     * saveEndShiftMessages is used. Only without it does the local default apply, filled with the
     * first name and chosen by isFlexMode.
     */
    public String getEndShiftNoRidesMessage() {

        CityConfig config = ViaDriverApp.getConfigStore().getCityConfig();

        if (config.features.dayPlan.getEnabled()) {
            return AppContext.getResources().getString(ResourceIds.dayPlanEndShiftNoRidesMessage);
        }

        // Here too the fallback text is built before readString runs, so the flex check and
        // first-name lookup happen on every call.
        return readString("via.driver.prefPREF_END_SHIFT_MESSAGE_NO_RIDES",
            AppContext.getResources()
                .getString(isFlexMode()
                        ? ResourceIds.featureEndShiftNoRidesMessage
                        : ResourceIds.endShiftNoRidesMessage,
                    getDriverFirstName())
        );
    }

    public void saveVanInfo(VanInfo vanInfo) {
        // Writes the van id, visual id and plate together; clearVanInfo removes these same three
        // keys.
        writeLong("via.driver.prefVAN_ID", vanInfo.getVanId());
        writeLong("via.driver.prefVISUAL_VAN_ID", vanInfo.getVanVisualId());
        writeString("via.driver.prefPLATE_NUMBER", vanInfo.getPlateNumber());

        if (ViaDriverApp.getConfigStore().getCityConfig().features.login.getSaveLastUsedLicensePlate()) {
            savePlateNumberForLogin(vanInfo.getPlateNumber());
        }
    }

    public String getEndShiftWithRidesMessage() {

        CityConfig config = ViaDriverApp.getConfigStore().getCityConfig();

        if (config.features.dayPlan.getEnabled()) {
            return AppContext.getResources().getString(ResourceIds.dayPlanEndShiftWithRidesMessage);
        }

        // The with-rides fallback is formatted without the first-name argument.
        return readString("via.driver.prefPREF_END_SHIFT_MESSAGE_WITH_RIDES",
            AppContext.getResources()
                .getString(isFlexMode()
                    ? ResourceIds.featureEndShiftWithRidesMessage
                    : ResourceIds.endShiftWithRidesMessage));
    }

    public void saveConfigChecksum(ViaConfigResponse response) {
        writeSerializable("via.driver.prefPREF_VIA_CONFIG_CHECKSUM", response);
    }

    public int getEvLowRangeThreshold() {
        // The local named resourceId holds the stored text, not an id. Null gives 0, and
        // non-numeric text makes Integer.parseInt throw. Once putDefaults has run, the value is
        // the text "20".
        String resourceId = getResString(ResourceIds.evLowRangeThresholdKey);

        if (resourceId == null) {
            return 0;
        }

        return Integer.parseInt(resourceId);
    }

    public void saveWhoAmI(WhoAmI whoAmI) {
        writeJson("via.driver.prefWHO_AM_I", whoAmI);
    }

    public void saveAuthType(String authTypeUsed) {
        writeString("via.driver.prefCURRENT_AUTH_TYPE_USED", authTypeUsed);
    }

    public Set<String> getSavedStopSet() {
        // The key comes from a resource; with nothing stored, a new empty set is the fallback.
        return readStringSet(AppContext.getResources().getString(ResourceIds.savedStopSetKey),
            new HashSet<>());
    }

    public void saveDeviceCountry(String countryShortCode) {
        writeStringSync("via.driver.prefPREF_DEVICE_COUNTRY", countryShortCode);
    }

    public String getLoginRefCode() {
        return readString("via.driver.prefPREF_LOGIN_REF_CODE", null);
    }

    public void setDrawOverlayPermissionAsked(boolean value) {
        writeBoolean("via.driver.prefPREF_DRAW_OVERLAY_PERMISSION_ASKED", value);
    }

    public long getLastInboxTimestamp() {
        return readLong("via.driver.prefPREF_LAST_INBOX_MSG_TIMESTAMP_SEEN", 0);
    }

    public void saveLoginDriverTags(List<String> loginDriverTags) {
        writeJson("via.driver.prefPREF_LOGIN_DRIVER_TAGS", loginDriverTags);
    }

    public String getSavedEmail() {
        return readString("via.driver.prefPREF_SAVED_EMAIL", "");
    }

    public void setShouldShowDrrHint(boolean shouldShow) {
        writeBoolean("via.driver.prefPREF_SHOULD_SHOW_DRR_HINT", shouldShow);
    }

    public String getSavedPhoneNumber() {
        return readString("via.driver.prefPREF_SAVED_PHONE_NUMBER", "");
    }

    public void saveEndBreakMessage(String message) {
        writeString("via.driver.prefPREF_END_BREAK", message);
    }

    /**
     * Returns null whenever the city config disables saving the last plate, even if a value is
     * stored.
     */
    public String getSavedPlateNumber() {

        if (ViaDriverApp.getConfigStore().getCityConfig().features.login.getSaveLastUsedLicensePlate()) {
            return readString("via.driver.prefPREF_SAVED_PLATE_NUMBER", null);
        }

        return null;

    }

    /**
     * Both arguments are dereferenced, so neither may be null. All four texts are written in one
     * call, and clearEndShiftMessages removes the same four keys.
     */
    public void saveEndShiftMessages(EndShiftMessage endShiftMsg,
                                     BreakMessage breakMsg) {

        writeString("via.driver.prefPREF_END_SHIFT_MESSAGE_NO_RIDES",
            endShiftMsg.getEndShiftNoRidesMsg());
        writeString("via.driver.prefPREF_END_SHIFT_MESSAGE_WITH_RIDES",
            endShiftMsg.getEndShiftWithRidesMsg());
        writeString("via.driver.prefPREF_END_SHIFT_AFTER_BREAK_MAX_TIME",
            breakMsg.getBreakEndedAfterMaxTimeMessage());
        writeString("via.driver.prefPREF_END_BREAK",
            breakMsg.getEndBreakMessage());

    }

    public String getLastUsedUsername() {
        return readString("via.driver.prefLAST_USED_USERNAME", null);
    }

    public void saveEvRemainingKm(float evRemainingKm) {
        writeFloat("via.driver.prefPREF_EV_REMAINING_KM", evRemainingKm);
    }

    public Locale getLocale() {
        return readValue("via.driver.prefPREF_LOCALE", Locale.class);
    }

    public void setCompletedFirstPickup(boolean value) {
        writeBoolean("via.driver.prefPREF_COMPLETED_FIRST_PICKUP_IN_TRIP", value);
    }

    public void setCompletedFirstStopPoint(boolean value) {
        writeBoolean("via.driver.prefPREF_COMPLETED_FIRST_STOP_POINT_IN_SHIFT_WITH_PICKUPS", value);
    }

    public String getPlateNumberIfLocked() {
        // Reads the login copy of the plate, which setPlateLocked(true) fills from the current
        // plate.
        return isPlateLocked() ? readString("via.driver.prefPREF_SAVED_PLATE_NUMBER", null) : null;
    }

    public void saveSavedStopSet(HashSet<String> stopNames) {
        writeStringSet(AppContext.getResources().
                getString(ResourceIds.savedStopSetKey),
            stopNames);
    }

    public long getStoredLongByResource() {
        // The key comes from a resource; saveLongByResource writes it, and 0 means nothing was
        // saved.
        return readLong(AppContext.getResources().
                getString(ResourceIds.storedLongKey),
            0);
    }

    public void saveLoginRefCode(String refCode) {
        writeString("via.driver.prefPREF_LOGIN_REF_CODE", refCode);
    }

    /**
     * Stored text wins. When it is blank, the message is formatted now from the first name and the
     * city's two brand templates, in the same argument order getDefaults uses. isFlexMode
     * picks the key and the format.
     */
    public String getWelcomeMessage() {

        // getResString reads the text stored under the key. After putDefaults this is the default
        // built in getDefaults, so the blank branch covers a key that was never written or was
        // stored as blank.
        String message = isFlexMode()
            ? getResString(ResourceIds.featureWelcomeMessageKey)
            : getResString(ResourceIds.welcomeMessageKey);

        if (StringHelper.isBlank(message)) {

            CityConfig config = ViaDriverApp.getConfigStore().getCityConfig();

            message = (isFlexMode()
                ? resolveFormattedString(ResourceIds.featureWelcomeMessageFormat,
                new Object[] {getDriverFirstName(),
                    config.strings.templates.flexBrand,
                    config.strings.templates.brandNameShort})
                : resolveFormattedString(ResourceIds.welcomeMessageFormat,
                new Object[] {getDriverFirstName(),
                    config.strings.templates.flexBrand,
                    config.strings.templates.brandNameShort}));

        }

        return message;
    }

    public void saveLastInboxTimestamp(long timestamp) {
        writeLong("via.driver.prefPREF_LAST_INBOX_MSG_TIMESTAMP_SEEN", timestamp);
    }

    public void setCityUtcOffset(String cityUtcOffset) {
        writeString("via.driver.prefPREF_CITY_UTC_OFFSET", cityUtcOffset);
    }

    public long getInstalledAppsReportTime() {
        return readLong("via.driver.prefPREF_INSTALLED_APPS_REPORT_TIME", 0);
    }

    public void setInstalledAppsReportTime(long time) {
        writeLong("via.driver.prefPREF_INSTALLED_APPS_REPORT_TIME", time);
    }

    public Set<String> getInstalledApps() {
        return readStringSet("via.driver.prefPREF_INSTALLED_APPS", new HashSet<>());
    }

    public void setInstalledApps(HashSet<String> installedApps) {
        writeStringSet("via.driver.prefPREF_INSTALLED_APPS", installedApps);
    }

    public String getOverrideAuthType() {
        return readString("via.driver.prefOVERRIDE_AUTH_TYPE", null);
    }

    public String getForcedLoginType() {
        return readString("via.driver.prefFORCED_LOGIN_TYPE", null);
    }

    public void saveLocale(Locale locale) {
        writeJsonSync("via.driver.prefPREF_LOCALE", locale);
    }

    public String getPlateNumber() {
        return readString("via.driver.prefPLATE_NUMBER", null);
    }

    public void saveLongByResource(long time) {
        writeLong(AppContext.getResources().
                getString(ResourceIds.storedLongKey),
            time);
    }

    public List<ServicePolygon> getPolygonAreas() {

        Type listType = new TypeToken<List<ServicePolygon>>() {
        }.getType();

        return readTypedValue("via.driver.prefPREF_POLYGON_AREA", listType);
    }

    public void saveMasabiConfig(MasabiConfigResponse masabiConfigResponse) {
        writeJson("via.driver.prefMASABI_VALIDATOR_IP_ADDRESS", masabiConfigResponse);
    }

    public ReferInfo getReferInfo() {
        // This key lacks the prefix used by the other keys. Malformed JSON is logged and gives
        // null. Cars are sorted on every read, not when stored.
        ReferInfo info = null;
        try {
            info =
                GsonProvider.getGson()
                    .fromJson(readString("refer_driver_config_json", ""),
                        ReferInfo.class);
            if (info != null) {
                info.sortCars();
            }
        } catch (JsonSyntaxException e) {
            Timber.e(e, "error getting ReferInfo from prefs");
        }
        return info;
    }

    public void setHasMultipleShiftModes(boolean isInMixedMode) {
        writeBoolean("via.driver.prefPREF_IS_IN_MIXED_MODE", isInMixedMode);
    }

    /**
     * Locking copies the current plate into the login slot regardless of the city flag, then
     * returns. Unlocking removes that slot only when the city does not keep the last used plate.
     */
    public void setPlateLocked(boolean isPlateLocked) {

        writeBoolean("via.driver.prefIS_PLATE_LOCKED", isPlateLocked);

        if (isPlateLocked) {
            savePlateNumberForLogin(getPlateNumber());
            return;
        }

        if (!ViaDriverApp.getConfigStore().getCityConfig().features.login.getSaveLastUsedLicensePlate()) {
            removeKey("via.driver.prefPREF_SAVED_PLATE_NUMBER");
        }

    }

    public void savePolygonAreas(List<ServicePolygon> polygonAreas) {
        writeJson("via.driver.prefPREF_POLYGON_AREA", polygonAreas);
    }

    public String[] getSupportedLanguages() {
        // Read straight from the loaded city config; nothing here stores it.
        return ViaDriverApp.getConfigStore().getCityConfig().base.supportedLanguages;
    }

    public void setShouldBreakAfterTasks(boolean isShouldBreakAfterTasks) {
        writeBoolean("via.driver.prefPREF_CLIENT_SHOULD_BREAK_AFTER_TASKS", isShouldBreakAfterTasks);
    }

    public String getVanIdString() {
        // V2 cities read the van id from the AppPrefsKt store. Others format the stored long,
        // which gives "0" when none was saved.
        if (ViaDriverApp.getConfigStore().getCityConfig().isV2) {
            String vanId = AppPrefsKt.getVanId(AppContext.getApp());
            return vanId != null ? vanId : "0";
        } else {
            return String.valueOf(readLong("via.driver.prefVAN_ID", 0));
        }
    }

    public void setShouldShowOfflineHint(boolean shouldShow) {
        writeBoolean("via.driver.prefPREF_SHOULD_SHOW_OFFLINE_HINT", shouldShow);
    }

    /**
     * A ride is in progress from the first pickup of a trip until the route holds no live tasks.
     */
    public boolean isRideInProgress() {
        // Reads the same key as hasCompletedFirstPickup; clearSession and clearShiftData both
        // remove it.
        return hasCompletedFirstPickup();
    }

    public void setRideInProgress(boolean inProgress) {
        // Writes the first-pickup flag, so both names share one stored value.
        setCompletedFirstPickup(inProgress);
    }

    public String getPreferenceValue(int resourceId) {
        return readResString(resourceId);
    }

    public boolean isShiftPlanEnabled() {
        // Delegates to FeatureFlags; nothing stored is read.
        return FeatureFlags.isShiftPlanEnabled();
    }

    public boolean isShowAllPickUps() {
        // These display switches are only read in this class, each with its own fallback. New UI,
        // map v2, break countdown and spinner animation default to true; the rest default to
        // false.
        return readBoolean("via.driver.prefPREF_SHOW_ALL_PICKUPS", false);
    }

    /**
     * The map's status bar in its new form: the status icon shows the shift's state and opens the break request.
     */
    public boolean isNewUi() {
        return readBoolean("via.driver.prefPREF_NEW_UI", true);
    }

    public boolean isMapV2Enabled() {
        return readBoolean("via.driver.prefPREF_MAP_V2_ENABLED", true);
    }

    public boolean isMapPreviewEnabled() {
        return readBoolean("via.driver.prefPREF_MAP_PREVIEW_ENABLED", false);
    }

    public boolean isFollowDropOffsEnabled() {
        return readBoolean("via.driver.prefPREF_FOLLOW_DROP_OFFS_ENABLED", false);
    }

    public boolean useAlternateChargingIcon() {
        return readBoolean("via.driver.prefPREF_ALTERNATE_CHARGING_ICON", false);
    }

    public boolean isAutoChargingEnabled() {
        return readBoolean("via.driver.prefPREF_AUTO_CHARGING_ENABLED", false);
    }

    public boolean isLeaveHighlightDisabled() {
        return readBoolean("via.driver.prefPREF_LEAVE_HIGHLIGHT_DISABLED", false);
    }

    public boolean shouldIgnoreCancelErrors() {
        return readBoolean("via.driver.prefPREF_IGNORE_CANCEL_ERRORS", false);
    }

    public boolean isBreakCountdownEnabled() {
        return readBoolean("via.driver.prefPREF_BREAK_COUNTDOWN_ENABLED", true);
    }

    public String getConfigValue(int resourceId) {
        return readResString(resourceId);
    }

    public String getCurrentCityId() {
        // String.valueOf of a null Long gives the text "null" when no city config is stored.
        return String.valueOf(getCityId());
    }

    public String getLastUsedPlate() {
        // Same result as getSavedPlateNumber, including null when the city does not keep the last
        // plate.
        return getSavedPlateNumber();
    }

    public String getEmail() {
        return getDriverEmail();
    }

    /**
     * The driver's referral code, saved from the login response.
     */
    public String getRiderReferCode() {
        // clearSession removes the login ref code, so after logout this is null.
        return getLoginRefCode();
    }

    /**
     * Without a referral code from the login response, the refer screen asks the server for the
     * driver's referral instead of sharing the invitation itself.
     */
    public boolean isReferralRequestRequired() {
        // Null, empty and blank codes all count as missing.
        return StringHelper.isBlankOrNull(getRiderReferCode());
    }
}
