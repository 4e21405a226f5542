/*
 * Action that selects the scanned item's stop in the plan, then passes the stop id to the scanning
 * view model's stop point details.
 */
package via.driver.v2.stops

internal class SelectStopAction(
    private val fragment: StopPointDetailsBottomSheetFragment,
    private val item: SingleStopPointViewModel.SuccessfulScanData,
) : () -> Unit {

    override fun invoke() {
        // Does nothing when the scan carries no stop id.
        val stopId = item.stopId ?: return
        fragment.planViewModel.selectPlan(stopId, false)
        fragment.studentsScanningViewModel.setStopPointDetails(true, false, stopId)
    }
}
