package via.driver.v2.stops

import stoppoints.StopPointItem

/**
 * Runs when a stop is picked: marks arrival on the plan, then selects the stop for student
 * scanning.
 */
internal class SelectStopAction(
    private val fragment: StopPointDetailsBottomSheetFragment,
    private val item: StopPointItem,
) : () -> Unit {

    override fun invoke() {
        fragment.planViewModel.onArrivedAtStop(item)
        fragment.studentsScanningViewModel.onStopSelected(item.id, false)
    }
}
