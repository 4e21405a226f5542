package banner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util4.VoidSingleLiveEvent

/**
 * Activity-scoped model of the stop-less tasks banner: it knows whether the tasks sheet is open and
 * whether there are tasks, and asks for the sheet to be opened (by the banner's primary button, or
 * on its own when scanning starts) or for the more-options sheet (its secondary button).
 */
class BannerModel : ViewModel() {

    private var isSheetShown = false
    private var hasTasks = false
    private var isShown = false

    private val openSheet = MutableLiveData<Boolean?>()

    /**
     * A request to open the tasks sheet; the value tells whether it opens on its own (true) or by
     * the driver's tap (false). Null once handled.
     */
    val openSheetLive: LiveData<Boolean?> get() = openSheet

    val closeSheetEvent = VoidSingleLiveEvent()

    fun onSheetShown() {
        isSheetShown = true
    }

    fun onSheetHidden() {
        isSheetShown = false
    }

    fun setHasTasks(hasTasks: Boolean) {
        this.hasTasks = hasTasks
    }

    /**
     * Scanning started: the tasks sheet opens on its own when it is closed, there are tasks to
     * scan for, and the scanning screen is attached.
     */
    fun onScanningEnabled(isAttached: Boolean) {
        if (isAttached && hasTasks && !isSheetShown) {
            openSheet.value = true
        }
    }

    fun clearOpenSheet() {
        openSheet.value = null
    }

    /** The banner's primary button (shown with the banner) opens the tasks sheet by the driver's tap. */
    fun onPrimaryButtonClick() {
        openSheet.value = false
    }

    fun onSecondaryButtonClick() {
        closeSheetEvent.setNullValue()
    }

    /** The banner is shown (the van is on shift). */
    fun show() {
        isShown = true
    }

    fun isVisible(): Boolean = isShown
}
