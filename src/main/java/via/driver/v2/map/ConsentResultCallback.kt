package via.driver.v2.map

import app.sheets.showPersonalizeDataTracking
import via.driver.v2.analytics.events.ConsentManagerRequestDialogDisplay
import via.driver.v2.datatracking.DataTrackingViewModel

/**
 * Logs the consent request event and opens the data tracking sheet when a consent request is signalled.
 */
internal class ConsentResultCallback(
    private val model: DataTrackingViewModel,
    private val fragment: BaseMapFragment<*>,
) : Function1<Boolean, Unit> {

    /**
     * A false result does nothing. On true, the event is logged before the sheet is opened through
     * the parent fragment manager.
     */
    fun onConsentResult(result: Boolean) {
        if (result) {
            model.logEvent(ConsentManagerRequestDialogDisplay())
            fragment.parentFragmentManager.showPersonalizeDataTracking()
        }
    }

    override operator fun invoke(result: Boolean) {
        onConsentResult(result)
    }
}
