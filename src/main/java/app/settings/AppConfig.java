/*
 * Gives the app one lazily created configuration object that answers each setting by delegating to
 * a DefaultConfig built on the application context. Several getters turn the second-based values
 * of ConfigValues into milliseconds, and the heartbeat getters reuse those conversions. A second
 * group reads debug-setting rows from the shared preferences file that PrefsBase.openPrefs opens.
 * Each of those reads resolves its key from a string resource on every call, so a changed row
 * shows up on the next read. The static getCustomServer is the path DefaultConfig.getBaseUrl uses
 * to read the server row.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import via.driver.R;
import via.driver.general.AppContext;

public class AppConfig {
    /**
     * Created on the first getInstance call and never replaced by this class, so the wrapped
     * DefaultConfig lasts as long as the static field.
     */
    private static AppConfig instance;

    private ConfigValues config;

    private AppConfig() {
        // AppContext.getApp() must already return the application by the first getInstance call,
        // since DefaultConfig keeps this context for its preference and resource reads.
        config = new DefaultConfig(AppContext.getApp());
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * With DefaultConfig as the source, all three checks return false, so this returns false.
     */
    public boolean isAnyFeatureEnabled() {
        return isMapRotationLocked() || 
               isTrafficEnabled() || 
               isGpsRequired();
    }

    public boolean isRideHistoryEnabled() {
        return config.isRideHistoryEnabled();
    }

    public boolean isDebugLoggingEnabled() {
        return config.isDebugLoggingEnabled();
    }

    public boolean isSimulationEnabled() {
        return config.isSimulationEnabled();
    }

    public boolean isMapRotationLocked() {
        return config.isMapRotationLocked();
    }

    public boolean isSatelliteViewEnabled() {
        return config.isSatelliteViewEnabled();
    }

    public boolean isSilentModeAvailable() {
        return config.isSilentModeAvailable();
    }

    public boolean isLockOnNorthDefault() {
        return config.isLockOnNorthDefault();
    }

    public boolean isBackgroundSyncEnabled() {
        return config.isBackgroundSyncEnabled();
    }

    public int getRefreshIntervalSeconds() {
        return config.getRefreshIntervalSeconds();
    }

    public int getSessionTimeoutMinutes() {
        return config.getSessionTimeoutMinutes();
    }

    public String getBaseUrl() {
        return config.getBaseUrl();
    }

    public Integer getOverrideVersionCode() {
        return config.getOverrideVersionCode();
    }

    public long getConnectTimeoutMs() {
        // Casts to long before multiplying so a large seconds value cannot overflow int;
        // DefaultConfig's 5 seconds gives 5000 ms.
        return (long)config.getConnectTimeoutSeconds() * 1000L;
    }

    public long getPingIntervalMs() {
        // DefaultConfig's 1-second ping interval gives 1000 ms.
        return (long)config.getPingIntervalSeconds() * 1000L;
    }

    public int getPageSize() {
        return config.getPageSize();
    }

    public String getOverrideEndpoint() {
        return config.getOverrideEndpoint();
    }

    public float getMarkerSizePx() {
        // ConfigValues returns an int, widened here to float; 160 becomes 160.0f.
        return config.getMarkerSizePx();
    }

    public float getScaleFactor() {
        return config.getScaleFactor();
    }

    public long getRetryDelayMs() {
        return config.getRetryDelayMs();
    }

    public long getLowFrequencyIntervalMs() {
        // The 1000L operand promotes the int seconds to long before multiplying, so 30 seconds
        // becomes 30000 ms without int overflow.
        return config.getLowFrequencyIntervalSeconds() * 1000L;
    }

    public int getPollingMode() {
        return config.getPollingMode();
    }

    public String getLiveUrl() {
        return config.getLiveUrl();
    }

    public String getAuthToken() {
        return config.getAuthToken();
    }

    public boolean isPhoneNumberRequired() {
        return config.isPhoneNumberRequired();
    }

    public boolean isOfflineModeEnabled() {
        return config.isOfflineModeEnabled();
    }

    public boolean isAutoRetryEnabled() {
        return config.isAutoRetryEnabled();
    }

    public boolean isNetworkAvailable() {
        return config.isNetworkAvailable();
    }

    public boolean isGpsRequired() {
        return config.isGpsRequired();
    }

    public boolean isNightModeForced() {
        return config.isNightModeForced();
    }

    public boolean isRetryOnFailure() {
        return config.isRetryOnFailure();
    }

    public boolean isCompassEnabled() {
        return config.isCompassEnabled();
    }

    public boolean isTrafficEnabled() {
        return config.isTrafficEnabled();
    }

    public boolean isTutorialShown() {
        return config.isTutorialShown();
    }

    public long getOnShiftHeartbeatInterval() {
        // On shift the heartbeat follows the ping interval, off shift the city config's
        // low-frequency interval, both in milliseconds.
        return getPingIntervalMs();
    }

    public long getOffShiftHeartbeatInterval() {
        return getLowFrequencyIntervalMs();
    }

    /**
     * The debug settings screen writes its rows into the shared "via.driver" file; these getters
     * read the stored values back under the same keys.
     */
    private SharedPreferences debugPrefs() {
        return PrefsBase.openPrefs(AppContext.getApp());
    }

    private String debugKey(int keyRes) {
        // Resolves the resource id to the key string on each call, so these getters and the screen
        // that writes the rows must use the same resource ids.
        return AppContext.getApp().getString(keyRes);
    }

    /**
     * The custom server typed into the dialog row, or the base URL while none is stored.
     */
    public String getDialogSummary() {
        // The default applies only when the key is absent; a stored empty string comes back as ""
        // here, while getBaseUrl treats the same empty value as no custom server.
        return debugPrefs().getString(debugKey(R.string.debug_settings_key_dialog), getBaseUrl());
    }

    public String getEditTextHValue() {
        // Returns null while nothing is stored under the key.
        return debugPrefs().getString(debugKey(R.string.debug_settings_key_edittext_h), null);
    }

    public int getSeekBarDelay() {
        // The seek bar getters return 0 when their key is absent; a value stored under one of
        // these keys as another type makes getInt throw ClassCastException.
        return debugPrefs().getInt(debugKey(R.string.debug_settings_key_seekbar), 0);
    }

    public int getSeekBarTValue() {
        return debugPrefs().getInt(debugKey(R.string.debug_settings_key_seekbar_t), 0);
    }

    public int getSeekBarDValue() {
        return debugPrefs().getInt(debugKey(R.string.debug_settings_key_seekbar_d), 0);
    }

    public boolean isSeekBarDEnabled() {
        // Not read from preferences: true exactly when a validator endpoint override is stored, as
        // DefaultConfig.isSimulationEnabled decides.
        return isSimulationEnabled();
    }

    public boolean isCityConfigOverrideEnabled() {
        // The checkbox getters default to false when their key is absent.
        return debugPrefs().getBoolean(debugKey(R.string.debug_settings_key_city_config_override), false);
    }

    public boolean isLoggingEnabled() {
        // Falls back to isDebugLoggingEnabled, which DefaultConfig fixes at false, so logging
        // stays off until the checkbox is stored as true.
        return debugPrefs().getBoolean(debugKey(R.string.debug_settings_key_checkbox_e), isDebugLoggingEnabled());
    }

    public boolean isCheckBoxLEnabled() {
        return debugPrefs().getBoolean(debugKey(R.string.debug_settings_key_checkbox_l), false);
    }

    public boolean isCheckBoxKEnabled() {
        return debugPrefs().getBoolean(debugKey(R.string.debug_settings_key_checkbox_k), false);
    }

    public boolean isCheckBoxVEnabled() {
        return debugPrefs().getBoolean(debugKey(R.string.debug_settings_key_checkbox_v), false);
    }

    public boolean isCheckBoxSEnabled() {
        return debugPrefs().getBoolean(debugKey(R.string.debug_settings_key_checkbox_s), false);
    }

    public boolean isCheckBoxS2Enabled() {
        return debugPrefs().getBoolean(debugKey(R.string.debug_settings_key_checkbox_s_2), false);
    }

    /**
     * The custom server that the debug settings' server dialog stores, or null when none is set.
     */
    public static String getCustomServer(Context context) {
        // Static so it needs no AppConfig instance; an absent key and a stored empty string both
        // read as "" and map to null.
        String customServer = PrefsBase.openPrefs(context).getString(context.getString(R.string.debug_settings_key_dialog), "");
        return customServer.isEmpty() ? null : customServer;
    }
}
