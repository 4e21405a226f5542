package app.core

import android.content.res.Configuration
import via.driver.general.AppContext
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
     * Called as a screen of the activity comes to the front: takes the landscape flag from the
     * current orientation, so refreshIfLandscape acts on it.
     */
    fun resume() {
        setLandscape(
            AppContext.getApp().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        )
    }

    /**
     * Called as the screen leaves the front; nothing is hidden for it until the next resume.
     */
    fun pause() {
        setLandscape(false)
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
