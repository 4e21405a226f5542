/*
 * Handles selecting an unexpected-ride item: marks its ride selected in the plan, reports its task
 * undone to scanning, then clears scanning task info.
 */
package via.driver.v2.map

import app.plan.changes.UnexpectedRideSnackBarData

internal class ItemSelectAction(
    private val fragment: MapV2Fragment,
    private val item: UnexpectedRideSnackBarData,
) : () -> Unit {
    override fun invoke() {
        fragment.planViewModel.onRideSelected(item.data)
        fragment.studentsScanningViewModel.onTaskUndone(item.data.identifier, true)
        fragment.studentsScanningViewModel.clearTaskInfo()
    }
}
