/*
 * Adapts a scanned-id callback to the scanning view model; each call only refreshes its timer and
 * ignores the id.
 */
package via.driver.v2.map

import via.driver.v2.stops.StudentsScanningViewModel

class StudentScanCallback(private val model: StudentsScanningViewModel) : (String) -> Unit {

    fun onScanResult(id: String) {
        model.refreshTimer()
    }

    override fun invoke(id: String) {
        onScanResult(id)
    }
}
