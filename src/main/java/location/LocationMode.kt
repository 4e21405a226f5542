package location

import app.common.LocationMode
import app.settings.AppConfig
import app.settings.UserSettings

/**
 * Determines the current LocationMode from the app configuration and user settings.
 * @return The current LocationMode, which could be REAL, HB_SIMULATION, or LOCAL_FAKE_LOCATION.
 */
internal fun getLocationMode(): LocationMode = if (AppConfig.getInstance().isAnyFeatureEnabled || UserSettings.getInstance().isHeadUpDisplayEnabled) {
    // Checked first: either flag gives LOCAL_FAKE_LOCATION whatever isRetryOnFailure says.
    LocationMode.LOCAL_FAKE_LOCATION
} else if (AppConfig.getInstance().isRetryOnFailure) {
    LocationMode.HB_SIMULATION
} else {
    // REAL only when none of the three flags is set.
    LocationMode.REAL
}
