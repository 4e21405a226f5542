/*
 * Lists the raw values AppConfig delegates to, with DefaultConfig as the implementation built
 * here. Durations are in seconds apart from getRetryDelayMs, which is already in milliseconds, and
 * AppConfig does the conversions. getOverrideVersionCode returns a boxed Integer so it can return
 * null, as DefaultConfig does.
 */
package app.settings;

interface ConfigValues {
    boolean isSimulationEnabled();
    int getPollingMode();
    int getLowFrequencyIntervalSeconds();
    boolean isBackgroundSyncEnabled();
    boolean isOfflineModeEnabled();
    boolean isAutoRetryEnabled();
    long getRetryDelayMs();
    int getRefreshIntervalSeconds();
    int getPingIntervalSeconds();
    int getMarkerSizePx();
    boolean isCompassEnabled();
    boolean isTrafficEnabled();
    boolean isDebugLoggingEnabled();
    String getAuthToken();
    String getLiveUrl();
    boolean isPhoneNumberRequired();
    int getConnectTimeoutSeconds();
    String getOverrideEndpoint();
    boolean isLockOnNorthDefault();
    boolean isNightModeForced();
    boolean isMapRotationLocked();
    String getBaseUrl();
    boolean isNetworkAvailable();
    int getPageSize();
    boolean isRetryOnFailure();
    float getScaleFactor();
    int getSessionTimeoutMinutes();
    boolean isRideHistoryEnabled();
    boolean isSatelliteViewEnabled();
    boolean isGpsRequired();
    Integer getOverrideVersionCode();
    boolean isSilentModeAvailable();
    boolean isTutorialShown();
}
