/*
 * Factory that ignores the requested class and always builds a MoreOptionsViewModel from the
 * fragment's application.
 */
package via.driver.v2.stops

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dayplan.MoreOptionsViewModel

internal class StopDetailsViewModelFactory (
    private val fragment: StopPointDetailsBottomSheetFragment
): ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The fragment must be attached here; requireActivity throws otherwise.
        val ownerActivity = fragment.requireActivity()
        val application: Application = ownerActivity.application
        @Suppress("UNCHECKED_CAST")
        return MoreOptionsViewModel(application) as T
    }
}
