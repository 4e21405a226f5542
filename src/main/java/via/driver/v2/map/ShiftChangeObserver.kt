/*
 * Observes a boolean and, on true, takes the map screen out of its current dialog and sheet.
 */
package via.driver.v2.map

import androidx.lifecycle.Observer
import via.driver.v2.shift.ShiftViewModel

internal class ShiftChangeObserver(
    private val model: ShiftViewModel,
    private val fragment: MapV2Fragment,
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) = handleResult(value)
    fun handleResult(b: Boolean) {
        // False is ignored; on true the plate dialog is hidden, the sheet closed, then the
        // fragment navigates back.
        if (b) with(model) {
            val f = fragment
            hidePlateDialog()
            f.closeCurrentSheet()
            f.onNavigationBack()
        }
    }
}
