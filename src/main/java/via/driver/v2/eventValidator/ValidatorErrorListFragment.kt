/*
 * Shows a list of validator errors in a bottom sheet that opens fully expanded. setupViews binds
 * the activity-scoped view model and asks it to load errors. It then attaches a list adapter with
 * row dividers and observes the view model. Each errors update is handed to the adapter, which
 * reports back through onErrorsDisplayed, and dismissEvent closes the sheet. The adapter exists
 * only between setupViews and onDestroyView.
 */
package via.driver.v2.eventValidator

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import validator.ValidatorErrorViewModel
import app.ui.binding.ProgressListBinding3
import via.driver.v2.analytics.data.EventValidatorErrorsAdapter
import via.driver.v2.stops.CustomBottomSheetFragment

class ValidatorErrorListFragment : CustomBottomSheetFragment<ProgressListBinding3>(
    true,
    true,
    true
) {
    companion object {
        fun create() = ValidatorErrorListFragment()
    }


    /**
     * Scoped to the hosting activity, so the same instance and its errors are shared with anything
     * else in that activity that requests it.
     */
    private val viewModel: ValidatorErrorViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(ValidatorErrorViewModel::class.java)
    }

    private var adapter: EventValidatorErrorsAdapter? = null


    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ProgressListBinding3
        get() = ProgressListBinding3::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.setViewModel(viewModel)
        // Must run before observeViewModel, because the errors observer calls adapter?.submitList.
        // An update that arrived while adapter was still null would be silently dropped.
        setupRecyclerView()
        isCancelable = true
        observeViewModel()
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        viewModel.dismissEvent.observe(getViewLifecycleOwner(), { dismiss() })


        viewModel.errors.observe(viewLifecycleOwner, {
            // onErrorsDisplayed runs inside the callback passed along with the list, not straight
            // after submitList is called.
            adapter?.submitList(it) { viewModel.onErrorsDisplayed() }
        })
    }


    private fun setupRecyclerView() {
        viewModel.loadErrors()

        adapter = EventValidatorErrorsAdapter().also {
            binding.recyclerView.setHasFixedSize(true)
            binding.recyclerView.addItemDecoration(DividerItemDecoration(binding.recyclerView.context, LinearLayout.VERTICAL))
            binding.recyclerView.adapter = it
        }
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.let {
            val sheetBehavior = it.behavior
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            sheetBehavior.isDraggable = true
        }
    }
}
