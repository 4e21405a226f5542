/*
 * A map view model that sends a map-load analytics event naming the maps provider after each
 * config update. Callers can replace the bottom padding, which then serves as the default map
 * padding.
 */
package app.sheets

import app.cityconfig.FeatureFlags
import app.common.AnalyticsTracker
import app.common.ResourceUtils
import app.map.overlay.MapViewModel
import app.res.DimenIds
import app.settings.UserSettings
import via.driver.analytics.event.MapLoad

class MapScreen : MapViewModel() {
    /**
     * Starts at the default map padding dimension until a caller sets a height.
     */
    private var bottomPadding: Int = ResourceUtils.getDimensionSize(DimenIds.defaultMapPadding)

    override fun updateMapConfig() {
        super.updateMapConfig()
        AnalyticsTracker.getInstance().dispatchEvent(MapLoad(FeatureFlags.getMapsProvider()))
    }

    /**
     * Returns the 3D zoom when 3D view mode is on, otherwise the 2D zoom.
     */
    val mapBottomPadding: Float
        get() = if (UserSettings.getInstance().is3DViewMode()) getZoom3d() else getZoom2d()


    /**
     * setBottomPadding alone only stores the value; this method also republishes the config so the
     * map picks it up.
     */
    fun updateBottomPadding(height: Int) {
        setBottomPadding(height)
        publishMapConfig()
    }

    fun setBottomPadding(bottomPadding: Int) {
        this.bottomPadding = bottomPadding
    }

    override fun getDefaultPadding(): Int {
        return bottomPadding
    }
}
