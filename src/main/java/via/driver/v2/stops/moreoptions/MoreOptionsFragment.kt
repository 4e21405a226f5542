/*
 * Shows the more-options menu as a bottom sheet whose list is fed by an activity-scoped
 * MoreOptionsViewModel. Views are wired in setupViews, which binds the adapter and starts
 * observing menuItems and closeEvent. The sheet closes itself when the menu is null or empty or
 * when the ViewModel fires closeEvent, and it reports display and dismissal back to the ViewModel.
 */
package via.driver.v2.stops.moreoptions

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dayplan.MoreOptionsAdapter
import app.dayplan.MoreOptionsViewModel
import app.ui.binding.ContentListBinding
import via.driver.v2.stops.CustomBottomSheetFragment

class MoreOptionsFragment : CustomBottomSheetFragment<ContentListBinding>(false, true, true) {

  /**
   * Scoped to the activity, so every sheet opened from the same activity shares one
   * MoreOptionsViewModel instance.
   */
  private val viewModel: MoreOptionsViewModel by lazy {
    ViewModelProvider(requireActivity(), ViewModelFactory(this))
      .get(MoreOptionsViewModel::class.java)
  }

  private var adapter: MoreOptionsAdapter? = null
    get() = field
    set(value) {
      field = value
    }

  override fun setupViews(savedInstanceState: Bundle?) {
    setupRecyclerView()
    observeViewModel()
  }

  private fun setupRecyclerView() {
    adapter = MoreOptionsAdapter(viewModel.listener)
    binding.list.let {
      it.adapter = adapter
    }
    binding.lifecycleOwner = this
    binding.setViewModel(viewModel)
  }

  private fun observeViewModel() {
    viewModel.menuItems.observe(
      viewLifecycleOwner,
      {
        // An empty or null menu dismisses the sheet, but the list is still submitted to the
        // adapter afterwards.
        if (it == null || it.isEmpty()) dismissAllowingStateLoss()
        adapter?.submitList(it)
      }
    )

    viewModel.closeEvent.observe(viewLifecycleOwner, { dismissAllowingStateLoss() })
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropped with the view so the fragment does not keep the adapter after its RecyclerView is
    // gone.
    adapter = null
  }

  override fun onDismiss(dialog: DialogInterface) {
    viewModel.onDismiss()
    super.onDismiss(dialog)
  }

  /**
   * Runs on every start, so the display is reported again each time the sheet becomes visible.
   */
  override fun onStart() {
    super.onStart()
    viewModel.onDisplay()
  }

  companion object Factory {
    private const val TAG = "more_options_tag"

    /**
     * Stores sourceTag in the fragment arguments under the TAG key.
     */
    fun newInstance(sourceTag: String): MoreOptionsFragment =
      MoreOptionsFragment().also { fragment ->
        fragment.arguments = Bundle().also { it.putString(TAG, sourceTag) }
      }
  }

  /**
   * Ignores modelClass and always builds a MoreOptionsViewModel, so it must only be asked for that
   * type.
   */
  private class ViewModelFactory(val fragment: MoreOptionsFragment) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
      MoreOptionsViewModel(fragment.requireActivity().application) as T
  }

  override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ContentListBinding =
    ContentListBinding::inflate
}
