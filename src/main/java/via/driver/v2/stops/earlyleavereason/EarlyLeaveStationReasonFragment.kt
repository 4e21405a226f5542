/*
 * Shows a list of early-leave reasons for one stop and reports a confirmed choice to a
 * stop-details view model shared with another fragment. `create` stores the stop id and the tag of
 * the fragment that owns the shared view model. `setupViews` reads the stop id, passes it to this
 * fragment's own view model, then wires the list and the observers. A confirmed reason refreshes
 * the shared stop details, a close event dismisses this fragment, and each reasons update is
 * submitted to the adapter.
 */
package via.driver.v2.stops.earlyleavereason

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import app.earlyleave.EarlyLeaveReasonAdapter
import app.sheets.requireFragmentByTag
import via.driver.R
import app.ui.binding.EarlyLeaveStationReasonBinding
import via.driver.v2.stops.DetailsStopPointViewModel

@AndroidEntryPoint
class EarlyLeaveStationReasonFragment :
    Hilt_EarlyLeaveStationReasonFragment<EarlyLeaveStationReasonBinding>(false, true, true) {

    companion object Factory {

        private const val TAG_FRAGMENT_ARG_KEY = "early_leave_station_reason_tag"
        private const val STOP_ID_FRAGMENT_ARG_KEY = "stop_id"

        /**
         * The tag is later looked up in `parentFragmentManager` to find the owner of the shared
         * view model.
         */
        fun create(stopId: String, sourceTag: String): EarlyLeaveStationReasonFragment =
            EarlyLeaveStationReasonFragment().apply {
                arguments = bundleOf(
                    STOP_ID_FRAGMENT_ARG_KEY to stopId,
                    TAG_FRAGMENT_ARG_KEY to sourceTag
                )
            }
    }

    override val bindingInflater: (
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) -> EarlyLeaveStationReasonBinding
        get() = { inflater, container, attachToRoot ->
            EarlyLeaveStationReasonBinding.inflate(inflater, container, attachToRoot)
        }

    // Shares the view model of the fragment registered under the tag passed in the arguments.
    private val detailsStopPointViewModel: DetailsStopPointViewModel by viewModels(
        ownerProducer = {
            parentFragmentManager.requireFragmentByTag(arguments?.getString(TAG_FRAGMENT_ARG_KEY))
        }
    )

    private val viewModel: EarlyLeaveStationReasonViewModel by viewModels()

    private var adapter: EarlyLeaveReasonAdapter? = null

    /**
     * Stays null if the argument is missing, and is passed to the view model as is.
     */
    private var stopId: String? = null

    private fun initialize() {
        viewModel.setStopId(stopId)
        setupRecyclerView()
        observeViewModel()
    }

    private fun setupRecyclerView() {
        // The lifecycle owner lets the layout's bindings observe LiveData from the view model.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        // The divider is added only if the drawable resolves to a non-null value.
        ContextCompat.getDrawable(requireContext(), R.drawable.recycler_list_horizontal_divider)?.let { drawable ->
            binding.reasonsList.addItemDecoration(
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                    setDrawable(drawable)
                }
            )
        }

        // List item callbacks go straight to the view model through its listener.
        adapter = EarlyLeaveReasonAdapter(viewModel.reasonListener).also {
            binding.reasonsList.adapter = it
        }
    }

    private fun observeViewModel() {
        viewModel.apply {
            // Observing with `viewLifecycleOwner` detaches these observers when the view is
            // destroyed, so a recreated view does not stack duplicates.
            confirmedReason.observe(viewLifecycleOwner) {
                // The shared stop details leave the stop once its reason is confirmed.
                detailsStopPointViewModel.refreshStopDetails(
                    stopId = stopId
                )
            }

            // The qualified `this` is needed because inside `apply` it refers to the view model.
            closeEvent.observe(viewLifecycleOwner) { this@EarlyLeaveStationReasonFragment.dismiss() }
            reasons.observe(viewLifecycleOwner) { reasons ->
                adapter?.submitList(reasons)
            }
        }
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        stopId = arguments?.getString(STOP_ID_FRAGMENT_ARG_KEY)
        initialize()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the adapter is not kept past its view.
        adapter = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so a stop and restart logs again.
        viewModel.logDisplayed()
    }
}
