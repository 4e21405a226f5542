/*
 * Supplies the values behind AppConfig: most are fixed constants, a few come from the city config
 * held by ViaDriverApp.getConfigStore(), and the debug-setting ones are read from the shared
 * preferences file through the stored context. Nothing is cached, so each call sees the current
 * config and preferences, and isSimulationEnabled and getBaseUrl change as soon as the matching
 * preference rows change.
 */
package app.settings;

import android.content.Context;

import via.driver.R;
import via.driver.general.ViaDriverApp;
import via.driver.network.cityconfig.CityConfigApiStage;

import app.util4.AnimatorUtils;

class DefaultConfig implements ConfigValues {
    /**
     * Used to open the preference file and to resolve preference keys from string resources;
     * AppConfig passes the application context.
     */
    private Context context;

    public DefaultConfig(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSimulationEnabled() {
        // The fare validator is simulated while the debug settings name its endpoint.
        return getOverrideEndpoint() != null;
    }

    @Override
    public int getPollingMode() {
        return 0;
    }

    @Override
    public int getLowFrequencyIntervalSeconds() {
        // Read from the config store on each call and cast to the int the interface requires.
        return (int) ViaDriverApp.getConfigStore().getConfig().features.heartbeat.getLowFrequencyIntervalSeconds();
    }

    @Override
    public boolean isBackgroundSyncEnabled() {
        return false;
    }

    @Override
    public boolean isOfflineModeEnabled() {
        return false;
    }

    @Override
    public boolean isAutoRetryEnabled() {
        return true;
    }

    @Override
    public long getRetryDelayMs() {
        // Already in milliseconds, unlike the second-based intervals, so AppConfig passes it
        // through unconverted.
        return 1000L;
    }

    @Override
    public int getRefreshIntervalSeconds() {
        return 60;
    }

    @Override
    public int getPingIntervalSeconds() {
        // One second, which AppConfig turns into the 1000 ms on-shift heartbeat interval.
        return 1;
    }

    @Override
    public int getMarkerSizePx() {
        // AppConfig widens this int to float for getMarkerSizePx.
        return 160;
    }

    @Override
    public boolean isCompassEnabled() {
        return false;
    }

    @Override
    public boolean isTrafficEnabled() {
        return false;
    }

    @Override
    public boolean isDebugLoggingEnabled() {
        return false;
    }

    @Override
    public String getAuthToken() {
        return null;
    }

    @Override
    public String getLiveUrl() {
        // Taken from the city config on each call; the custom server row does not affect it,
        // unlike getBaseUrl.
        return ViaDriverApp.getConfigStore().getConfig().base.liveUrl;
    }

    @Override
    public boolean isPhoneNumberRequired() {
        return false;
    }

    @Override
    public int getConnectTimeoutSeconds() {
        return 5;
    }

    @Override
    public String getOverrideEndpoint() {
        // The validator endpoint of the debug settings; null means no endpoint override.
        String endpoint = PrefsBase.openPrefs(context).getString(context.getString(R.string.debug_settings_key_validator_endpoint), "");
        // An absent key and a stored empty string both give null, so clearing the row turns off
        // the override and isSimulationEnabled.
        return endpoint.isEmpty() ? null : endpoint;
    }

    @Override
    public boolean isLockOnNorthDefault() {
        return false;
    }

    @Override
    public boolean isNightModeForced() {
        return false;
    }

    @Override
    public boolean isMapRotationLocked() {
        return false;
    }

    @Override
    public String getBaseUrl() {
        // The custom server of the debug settings when one is set, else the production stage base
        // URL, whatever the city config says.
        String customServer = AppConfig.getCustomServer(context);
        return customServer == null ? CityConfigApiStage.PROD.getBaseUrl() : customServer;
    }

    @Override
    public boolean isNetworkAvailable() {
        return AnimatorUtils.isAnimatorDurationOn(context);
    }

    @Override
    public int getPageSize() {
        return 50;
    }

    @Override
    public boolean isRetryOnFailure() {
        return false;
    }

    @Override
    public float getScaleFactor() {
        return 5f;
    }

    @Override
    public int getSessionTimeoutMinutes() {
        return 15;
    }

    @Override
    public boolean isRideHistoryEnabled() {
        return false;
    }

    @Override
    public boolean isSatelliteViewEnabled() {
        return false;
    }

    @Override
    public boolean isGpsRequired() {
        return false;
    }

    @Override
    public Integer getOverrideVersionCode() {
        return null;
    }

    @Override
    public boolean isSilentModeAvailable() {
        return false;
    }

    @Override
    public boolean isTutorialShown() {
        return false;
    }
}
