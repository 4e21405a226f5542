/*
 * Shows a data-tracking error in a bottom sheet bound to a DataTrackingViewModel shared with the
 * activity. The sheet closes when errorState becomes null. A user cancel first asks the view model
 * to dismiss the error.
 */
package via.driver.v2.datatracking

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.ui.binding.DataTrackingBinding5
import via.driver.v2.stops.CustomBottomSheetFragment

class DataTrackingErrorFragment : CustomBottomSheetFragment<DataTrackingBinding5>(
    false,
    false,
    false
) {
    private val viewModel: DataTrackingViewModel by activityViewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DataTrackingBinding5
        get() = DataTrackingBinding5::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.setViewModel(viewModel)
        // This lets back-press or an outside tap cancel the sheet, and that cancel is handled in
        // onCancel.
        setCancelable(true)
        observeViewModel()
    }

    private fun observeViewModel() {
        // Null means the error was cleared, so the sheet closes. A non-null state leaves it open.
        viewModel.errorState.observe(viewLifecycleOwner) { state ->
            if (state == null) dismiss()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // The shared view model is told first, so its error is dismissed before the default cancel
        // handling runs.
        viewModel.dismissError()
        super.onCancel(dialog)
    }

    companion object {
        fun create(): DataTrackingErrorFragment {
            return DataTrackingErrorFragment()
        }
    }
}
