package via.driver.v2.map

import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavDestination
import androidx.navigation.fragment.FragmentNavigator
import app.util4.VoidSingleLiveEvent

/**
 * Activity-scoped state of the map screen's window: whether the map is ready, the system bar style
 * and immersive mode for the screen shown, and the overlay over the map. The map itself is shown
 * full screen (immersive, transparent light bars) while the driver is on shift and the device is
 * in landscape.
 */
open class MapUiViewModel : ViewModel() {

    /**
     * Colours of the status and navigation bars, and whether their icons are dark (light style).
     */
    data class SystemBarsStyle(
        val statusBarColor: Int,
        val navigationBarColor: Int,
        val isLightStyle: Boolean,
    )

    var isMapReady = false
        private set

    private var isShiftActive = false
    private var isLandscape = false
    private var isMapDestination = false

    private val systemBarsStyleState = MutableLiveData<SystemBarsStyle>()
    val systemBarsStyle: LiveData<SystemBarsStyle> get() = systemBarsStyleState

    private val immersiveModeState = MutableLiveData<Boolean?>()

    /**
     * True to hide the system bars, false to show them; null leaves them as they are.
     */
    val immersiveMode: LiveData<Boolean?> get() = immersiveModeState

    /**
     * Sent once the map is ready, so the activity starts following the location state.
     */
    val observeLocationEvent = VoidSingleLiveEvent()

    private val overlayVisibleState = MutableLiveData(true)
    val overlayVisible: LiveData<Boolean> get() = overlayVisibleState

    fun markMapReady() {
        if (!isMapReady) {
            isMapReady = true
            observeLocationEvent.setNullValue()
        }
    }

    fun resetState() {
        isMapReady = false
        immersiveModeState.value = null
    }

    fun setShiftActive(active: Boolean) {
        isShiftActive = active
        applyWindowState()
    }

    fun updateLayoutForDestination(isLandscape: Boolean, destination: NavDestination) {
        this.isLandscape = isLandscape
        isMapDestination = (destination as? FragmentNavigator.Destination)?.className == MapV2Fragment::class.java.name
        applyWindowState()
    }

    protected fun hideOverlay() {
        overlayVisibleState.value = false
    }

    protected fun showOverlay() {
        overlayVisibleState.value = true
    }

    private fun applyWindowState() {
        val fullScreenMap = isMapDestination && isShiftActive && isLandscape
        immersiveModeState.value = fullScreenMap
        systemBarsStyleState.value = if (isMapDestination) {
            SystemBarsStyle(Color.TRANSPARENT, Color.TRANSPARENT, true)
        } else {
            SystemBarsStyle(Color.BLACK, Color.BLACK, false)
        }
    }
}
