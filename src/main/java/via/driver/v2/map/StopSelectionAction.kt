/*
 * Wraps a successful scan as a no-argument action: it passes the item to the map view model's
 * onSuccessfulScan, then calls onTaskUndone with its task id and false.
 */
package via.driver.v2.map

import via.driver.v2.stops.SingleStopPointViewModel.SuccessfulScanData

class StopSelectionAction(private val fragment: MapV2Fragment, private val item: SuccessfulScanData) : () -> Unit {

    override fun invoke() {
        select()
    }

    private fun select() {
        fragment.mapViewModel().onSuccessfulScan(item)
        fragment.studentsScanning().run {
            onTaskUndone(item.taskId, false)
        }
    }
}
