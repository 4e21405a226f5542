/*
 * Holds the scan data the indication sheet binds to and the event that closes the sheet.
 * showScanData publishes the data and logs a banner analytics event that records whether the scan
 * was unexpected. onDisplay starts a three-second timer that posts the dismiss event, and
 * triggerDismiss posts it at once.
 */
package via.driver.v2.calraTia

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util4.VoidSingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.calratia.ScanningIndicationData
import via.driver.general.ViaAndroidViewModel
import via.driver.v2.analytics.events.PickupDropoffBannerDisplayed

class ScanningIndicationViewModel @Inject constructor(application: Application) : ViaAndroidViewModel(application) {

    private val scanDataLiveData = MutableLiveData<ScanningIndicationData>()
    val scanData: LiveData<ScanningIndicationData>
        get() = scanDataLiveData

    val dismissEvent = VoidSingleLiveEvent()

    /**
     * Kept so that a repeated onDisplay can cancel the pending countdown instead of stacking
     * timers.
     */
    private var dismissJob: Job? = null

    /**
     * Closes the sheet immediately and leaves any pending countdown running.
     */
    fun triggerDismiss() {
        dismissEvent.postNullValue()
    }

    fun onDisplay() {
        // The delay runs in the view model's scope, so it keeps counting after the sheet's view is
        // destroyed. A new call cancels the earlier countdown.
        dismissJob?.cancel()
        dismissJob = viewModelScope.launch(Dispatchers.Main) {
            delay(3000L)
            dismissEvent.postNullValue()
        }
    }

    fun showScanData(scanData: ScanningIndicationData) {
        // Assigning value directly must happen on the main thread. The analytics event is logged
        // on every call, including repeats of the same data.
        scanDataLiveData.value = scanData
        logEvent(PickupDropoffBannerDisplayed(scanData.isUnexpected))
    }

}
