/*
 * A dialog that lists no-show reasons for a task, lets the driver pick one and passes the result
 * to a view model it shares with another fragment. newInstance stores the dialog data and that
 * fragment's tag in the arguments. setupViews reads them back, starts the reason view model with
 * the task and binds the list to it. A chosen reason goes to reasonViewModel, whose noShowResult
 * is passed on to stopPointViewModel. Its dismissRequested closes the dialog, and every close also
 * dismisses the shared banner.
 */
package via.driver.v2.tasks

import adapters.ReasonWrapper
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.dismissal.NoShowReasonViewModel
import app.dismissal.ReasonAdapter
import app.dismissal.ReasonItemClickHandler
import app.sheets.requireFragmentByTag
import via.driver.R
import app.ui.binding.ItemListBinding
import via.driver.v2.stops.DetailsStopPointViewModel
import via.driver.v2.stops.NoShowReasonDialogData

class NoShowReasonFragment : Hilt_NoShowReasonFragment<ItemListBinding>(false, true, true) {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ItemListBinding
        get() = ItemListBinding::inflate

    // Shared with the fragment found under the tag passed in the arguments
    private val stopPointViewModel by viewModels<DetailsStopPointViewModel>(
        ownerProducer = { parentFragmentManager.requireFragmentByTag(arguments?.getString("no_show_reason_tag")) }
    )
    /**
     * Scoped to this dialog alone, unlike stopPointViewModel, so the reason selection state lives
     * only as long as the dialog does.
     */
    private val reasonViewModel by viewModels<NoShowReasonViewModel>()

    /**
     * The position goes to the view model with the reason so it can hand it back as
     * selectedPosition when the list is rebuilt.
     */
    private fun onReasonSelected(reasonWrapper: ReasonWrapper, position: Int) {
        reasonViewModel.selectReason(reasonWrapper, position)
    }

    /**
     * If arguments or task_data are missing, the list is never built, yet both observers below are
     * still registered; a task_data of another type makes the cast throw.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        with(arguments) {
            this?.getSerializable("task_data")
                ?.let { it as NoShowReasonDialogData }
                ?.let { data ->
                    reasonViewModel.init(data.task)
                    ReasonAdapter(data.reasons, ReasonItemClickHandler { reason, position ->
                        onReasonSelected(reason, position)
                    }).apply {
                        // Restores the highlighted row from the view model, so a rebuilt view
                        // shows the earlier pick instead of none.
                        setSelectedPosition(reasonViewModel.selectedPosition)
                        binding.lifecycleOwner = viewLifecycleOwner
                        binding.itemsRecycler.addItemDecoration(
                            DividerItemDecoration(
                                requireContext(),
                                RecyclerView.VERTICAL
                            ).apply {
                                // The custom divider is set only when the drawable resolves;
                                // otherwise the decoration keeps its default divider.
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.list_divider
                                )?.let { drawable -> setDrawable(drawable) }
                            }
                        )
                        // Inside apply, this is the ReasonAdapter just built.
                        binding.itemsRecycler.adapter = this
                        binding.items = reasonViewModel
                    }
                }
        }

        reasonViewModel.noShowResult.observe(viewLifecycleOwner) { result ->
            stopPointViewModel.onNoShowReasonSelected(result)
        }

        reasonViewModel.dismissRequested.observe(viewLifecycleOwner) {
            dismiss()
        }
    }

    /**
     * This runs on every close, whether dismissRequested fired or the user cancelled, so the
     * banner is always cleared.
     */
    override fun onDismiss(dialog: DialogInterface) {
        stopPointViewModel.dismissBanner()
        super.onDismiss(dialog)
    }

    companion object {
        /**
         * sourceTag must name a fragment held by the same parent fragment manager, since
         * stopPointViewModel's owner is looked up there by this tag.
         */
        fun newInstance(noShowReasonDialogData: NoShowReasonDialogData, sourceTag: String) = NoShowReasonFragment().apply {
            arguments = Bundle().apply {
                putSerializable("task_data", noShowReasonDialogData)
                putString("no_show_reason_tag", sourceTag)
            }
        }
    }
}
