package via.driver.v2.map

import app.shift.ui.ErrorDialogUiData
import via.driver.v2.shift.ShiftViewModel

/**
 * Refreshes the menu and shows the shift dialog for an unhandled status while the start flow is not blocked.
 */
internal class ShiftStatusCallback(
    private val shiftViewModel: ShiftViewModel,
    private val fragment: BaseMapFragment<*>,
) : Function1<ErrorDialogUiData, Unit> {

    fun onShiftStatus(result: ErrorDialogUiData) {
        // Handled results and a blocked start flow both do nothing. The menu is refreshed before
        // the shift dialog is shown.
        if (!result.handled) {
            if (!shiftViewModel.isStartFlowBlocked) {
                fragment.refreshMenuView()
                BaseMapFragment.showShiftDialogOf(fragment)
            }
        }
    }

    override operator fun invoke(result: ErrorDialogUiData) {
        onShiftStatus(result)
    }
}
