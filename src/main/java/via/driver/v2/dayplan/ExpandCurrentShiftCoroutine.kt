/*
 * Handles a tap on the expand button of a current shift. It logs the tap, finds the shift row with
 * the given id in the day plan list, and publishes that shift's trips and breaks as the upcoming
 * trips state.
 */
package via.driver.v2.dayplan

import app.dayplan2.UpcomingTripsUiData
import via.driver.analytics.event.DayPlanCurrentShiftExpandButtonTapped

class ExpandCurrentShiftCoroutine(
    private val viewModel: DayPlanViewModel,
    private val shiftId: String
) {

    fun expandCurrentShift() {
        viewModel.logEvent(DayPlanCurrentShiftExpandButtonTapped())

        val currentShift = viewModel.dayPlanItemsMutable.value?.firstOrNull {
            it is DayPlanUiData.DayPlanShiftUiData && it.shiftId == shiftId
        } as? DayPlanUiData.DayPlanShiftUiData

        // If the list is null or no shift row has this id, only the analytics event is sent.
        currentShift?.run {
            viewModel.getTryAgainEvent().call()
            val items = viewModel.applyLoadingTexts(this.enabled, this.plannedTripsAndBreaks)
            viewModel.upcomingTripsState.value =
                UpcomingTripsUiData(
                    runId = this.runId,
                    items = items,
                    shiftId = shiftId,
                    runName = this.runName
                )
        }
    }
}
