package app.core

import via.driver.v2.map.MapUiViewModel

import app.util4.VoidSingleLiveEvent

class LandscapeMapState : MapUiViewModel() {

    private val primaryEvent = VoidSingleLiveEvent()
    private val secondaryEvent = VoidSingleLiveEvent()

    private var landscape = false

    fun getPrimaryEvent(): VoidSingleLiveEvent = primaryEvent

    fun getSecondaryEvent(): VoidSingleLiveEvent = secondaryEvent

    fun clearPrimaryEvent() {
        primaryEvent.postNullValue()
    }

    fun clearSecondaryEvent() {
        secondaryEvent.postNullValue()
    }

    fun setLandscape(isLandscape: Boolean) {
        landscape = isLandscape
    }

    /**
     * The flag starts false, so nothing is hidden until setLandscape(true) has been called.
     */
    fun refreshIfLandscape() {
        if (landscape) {
            hideOverlay()
        }
    }

    /**
     * showOverlay runs whatever the landscape flag is.
     */
    fun onDestroy() {
        showOverlay()
    }
}
