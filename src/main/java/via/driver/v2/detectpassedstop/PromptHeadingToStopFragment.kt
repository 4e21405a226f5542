/*
 * Shows an expanded bottom sheet, which cannot be cancelled or dragged, listing stops from the
 * activity-scoped DetectPassedStopsViewModel. Checking an item sends its id to the view model.
 * Every list the view model publishes goes to the adapter, and only the first list after the view
 * is built scrolls to the chosen stop. The sheet dismisses itself when the chooser event fires.
 */
package via.driver.v2.detectpassedstop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.model.DetectPassedStopsViewModel
import app.model.ItemCheckedDispatcher
import app.model.StopPromptAdapter
import app.ui.binding.CardListBinding
import via.driver.v2.stops.CustomBottomSheetFragment

/**
 * A bottom sheet letting the driver choose the stop being headed to.
 */
class PromptHeadingToStopFragment :
    CustomBottomSheetFragment<CardListBinding>(false, true, true) {

    companion object {
        fun newInstance() = PromptHeadingToStopFragment()
    }

    /**
     * Nullable so it can be released in onDestroyView while the fragment itself lives on.
     */
    private var adapter: StopPromptAdapter? = null

    /**
     * Scoped to the activity, so this sheet sees the same view model instance as other users of
     * that activity's provider.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(requireActivity(), ViewModelFactory(this)).get(DetectPassedStopsViewModel::class.java)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> CardListBinding =
        CardListBinding::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        setCancelable(false)

        binding.setAdapterViewModel(viewModel)

        adapter = StopPromptAdapter(
            ItemCheckedDispatcher { stopUiData ->
                viewModel.updateChooserStops(stopUiData.id)
            }
        )

        binding.recyclerView.adapter = adapter

        viewModel.getChooserStops().observe(
            viewLifecycleOwner,
            Observer { stopUiDataList ->
                stopUiDataList?.let {
                    // Captured before submitting, so it reflects whether anything was shown before
                    // this update.
                    val isAdapterEmpty = adapter?.itemCount == 0

                    adapter?.submitList(stopUiDataList)

                    // On the first list, move to the chosen stop, or to the top if none is chosen
                    if (isAdapterEmpty) {
                        // Example: chosen flags [false, true, false] give position 1; with no
                        // chosen item indexOfFirst returns -1, and the takeIf turns that into 0.
                        val defaultPosition = stopUiDataList.indexOfFirst { it.isChosen }
                            .takeIf { it >= 0 } ?: 0
                        binding.recyclerView.scrollToPosition(defaultPosition)
                    }
                }
            }
        )
        // Any emission closes the chooser; the value is not read.
        viewModel.getChooserEvent().observe(viewLifecycleOwner, Observer { dismiss() })
    }

    override fun setupBottomSheet(isFullScreen: Boolean) {
        super.setupBottomSheet(isFullScreen)

        // Skips the extra setup when the dialog is missing or is not a BottomSheetDialog.
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return

        // Opens the sheet fully and blocks swiping, so the driver cannot drag it away, which
        // matches the setCancelable(false) in setupViews.
        bottomSheetDialog.behavior?.run {
            setState(BottomSheetBehavior.STATE_EXPANDED)

            setDraggable(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next setupViews creates a fresh, empty adapter, so the first list scrolls to the
        // chosen stop again.
        adapter = null
    }

    private class ViewModelFactory(
        private val fragment: PromptHeadingToStopFragment
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass; the unchecked cast holds only because the provider requests
         * DetectPassedStopsViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val application = fragment.requireActivity().application
            val viewModel = DetectPassedStopsViewModel(application)

            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
    }
}
