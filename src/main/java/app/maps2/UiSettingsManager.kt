/*
 * Routes each inherited setter to one switch on state or on state's UiSettings. For example,
 * setVisible toggles every gesture and setZoomable toggles indoor maps.
 */
package app.maps2

import com.google.android.gms.maps.GoogleMap
import map.render.MapOptionsHolder

class UiSettingsManager(map :GoogleMap) : MapOptionsHolder<GoogleMap>(map) {
    override fun setVisible(value :Boolean) {
        state.uiSettings.setAllGesturesEnabled(value)
    }

    override fun setEnabled2(value :Boolean) {
        state.setBuildingsEnabled(value)
    }

    override fun setClickable(value :Boolean) {
        state.uiSettings.setCompassEnabled(value)
    }

    override fun setZoomable(value :Boolean) {
        state.setIndoorEnabled(value)
    }

    override fun setScrollable(value :Boolean) {
        state.uiSettings.setIndoorLevelPickerEnabled(value)
    }

    override fun setRotatable(value :Boolean) {
        state.uiSettings.setMapToolbarEnabled(value)
    }

    override fun setTilt(maxZoom :Double) {
        // The Double limit is narrowed to Float for the max zoom preference.
        state.setMaxZoomPreference(maxZoom.toFloat())
    }

    override fun setPadding(start :Int, top :Int, end :Int, bottom :Int, logoMarginBottom :Int) {
        // Bottom padding never drops below logoMarginBottom: bottom 8 with a logo margin of 24
        // pads 24, while bottom 40 stays 40.
        state.setPadding(start, top, end, bottom.coerceAtLeast(logoMarginBottom))
    }
}
