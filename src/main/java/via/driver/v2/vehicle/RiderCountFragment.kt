/*
 * Shows a bottom sheet with two lists fed by the activity-scoped view model: pickupCounts go to
 * plateAdapter and dropoffCounts to lineAdapter, both sharing the view model's riderCountListener.
 * setupViews must run first, so that both adapters exist before the observers submit lists. A
 * closeEvent dismisses the sheet. onStart and onDismiss report display and closing to the view
 * model, except during a configuration change.
 */
package via.driver.v2.vehicle

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import ridercount.RiderCountAdapter
import app.sheets.ActivityShiftViewModel
import app.ui.binding.RiderCountBinding4

/**
 * Bottom sheet fragment that displays rider counts
 */
@AndroidEntryPoint
class RiderCountFragment : Hilt_RiderCountFragment<RiderCountBinding4>(
  false,
  true,
  true,
) {
  private var plateAdapter: RiderCountAdapter? = null
  private var lineAdapter: RiderCountAdapter? = null
  /**
   * Scoped to the activity, so the same instance, and its lists, survives this fragment's view
   * being recreated.
   */
  private val viewModel: RiderCountViewModel by activityViewModels()
  private val activityViewModel: ActivityShiftViewModel by lazy { ViewModelProvider(requireActivity()).get(ActivityShiftViewModel::class.java) }

  override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> RiderCountBinding4 =
    RiderCountBinding4::inflate

  override fun setupViews(savedInstanceState: Bundle?) {
    setupAdapters()
    observeViewModel()
  }

  private fun setupAdapters() {
    with(binding) {
      setViewModel(this@RiderCountFragment.viewModel)
      plateAdapter = RiderCountAdapter(this@RiderCountFragment.viewModel.riderCountListener).also {
        headerBinding.subtitleText.adapter = it
      }
      lineAdapter = RiderCountAdapter(this@RiderCountFragment.viewModel.riderCountListener).also {
        headerBinding.container.adapter = it
      }
      // Lets binding expressions observe the view model's LiveData for as long as the view lives.
      lifecycleOwner = viewLifecycleOwner
    }
  }

  private fun observeViewModel() = with(viewModel) {
    // Observing with viewLifecycleOwner removes these observers when the view is destroyed.
    pickupCounts.observe(viewLifecycleOwner) {
      plateAdapter?.submitList(it)
    }

    dropoffCounts.observe(viewLifecycleOwner) {
      lineAdapter?.submitList(it)
    }

    closeEvent.observe(viewLifecycleOwner) {
      dismissAllowingStateLoss()
    }
  }

  private fun expandBottomSheet() {
    (dialog as? BottomSheetDialog)?.behavior?.apply {
      setState(3)
      setDraggable(false)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The fragment can outlive its view, so the adapters are dropped here and rebuilt in
    // setupViews.
    plateAdapter = null
    lineAdapter = null
  }

  override fun onDismiss(dialog: DialogInterface) {
    // Skipped during a configuration change, so a rotation isn't reported as the screen closing
    // and then reopening.
    if (!activityViewModel.isConfigChanging) {
      viewModel.onScreenClosed()
    }
    super.onDismiss(dialog)
  }

  override fun onStart() {
    super.onStart()

    if (!activityViewModel.isConfigChanging) {
      viewModel.onScreenDisplayed()
      expandBottomSheet()
    }
  }

  companion object {
    fun newInstance(): RiderCountFragment {
      return RiderCountFragment()
    }
  }
}
