/*
 * Shows the upcoming stops of one trip in a RecyclerView and reacts to signals from view models
 * scoped to the activity. setupViews reads the optional saved screen details, then initialize
 * binds the adapter, sets the back-button state, selects the trip from the navigation arguments
 * and starts the observers. Each observer is tied to viewLifecycleOwner. Emissions then drive the
 * rest: they update the list, open a stop's details, navigate up or dismiss, and show rider
 * banners with an undo action. The adapter matches rows by stop id and redraws a row only when its
 * data is no longer equal.
 */
package via.driver.v2.stops

import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import decoration.LoadingTextDecoration
import app.sheets.SnackBarActionButtonData
import app.sheets.isStopPointDetailsShowing
import app.sheets.showStopPointDetails
import app.sheets.showRiderBanner
import app.sheets.showUnrecognizedRiderBanner
import java.util.concurrent.TimeUnit
import via.driver.R
import app.ui.binding.UpcomingStopsFragmentBinding
import app.ui.binding.UpcomingStopsBaseBinding
import via.driver.general.ViaDriverApp
import via.driver.v2.analytics.events.DetailsScreenDisplayTrigger
import via.driver.v2.dayplan.DayPlanViewModel
import via.driver.v2.navigation.NavigationViewModel

@AndroidEntryPoint
class UpcomingStopsFragment :
    Hilt_UpcomingStopsFragment<UpcomingStopsFragmentBinding>(true, true, true) {

    companion object {
        const val KEY_DETAILS = "last_screen_details"

        /**
         * The bundle is always attached, even when empty, and KEY_DETAILS is written only for
         * non-null details, so setupViews reads null when nothing was passed.
         */
        fun newInstance(lastScreenDetails: LastScreenDetails?): UpcomingStopsFragment {
            val args = Bundle()
            if (lastScreenDetails != null) {
                args.putSerializable(KEY_DETAILS, lastScreenDetails)
            }

            return UpcomingStopsFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * These view models are scoped to the activity, so this fragment shares their state with the
     * other screens of that activity.
     */
    private val upcomingStopsViewModel: UpcomingStopsViewModel by activityViewModels()
    private val navigationViewModel: NavigationViewModel by activityViewModels()
    private val dayPlanViewModel: DayPlanViewModel by activityViewModels()

    private val navArgs: UpcomingStopsFragmentArgs by navArgs()

    /**
     * restoreLastScreen reads this once and clears it.
     */
    private var lastScreenDetails: LastScreenDetails? = null

    /**
     * observeBackNavigation reads this flag, so initialize must set it before observeViewModel
     * runs.
     */
    private var shouldObserveNavigation: Boolean = false

    /**
     * This is nullable so onDestroyView can drop it while the fragment outlives its view, and the
     * list observer calls it through a safe call.
     */
    private var adapter: StopsAdapter? = null
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> UpcomingStopsFragmentBinding
        get() = UpcomingStopsFragmentBinding::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        upcomingStopsViewModel.onScreenDisplayed()
        // The safe cast yields null both when the key is absent and when the stored value has
        // another type.
        lastScreenDetails = arguments?.getSerializable(KEY_DETAILS) as? LastScreenDetails
        initialize()
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        upcomingStopsViewModel.onScreenDismissed()
        super.onDismiss(dialog)
    }

    private fun addStopsDecoration() {
        // The decoration is added only when the resource flag and the view-model feature check are
        // both true; otherwise the list has no decoration.
        if (resources.getBoolean(R.bool.stops_decoration) && upcomingStopsViewModel.isFeatureEnabled()) {
            binding.recyclerView.addItemDecoration(LoadingTextDecoration(requireContext(), dayPlanViewModel.getLoadingTextsByIndex()))
        }
    }

    private fun navigateUp() {
        findNavController().navigateUp()
    }

    private fun restoreLastScreen() {
        val details = lastScreenDetails
        lastScreenDetails = null
        // A stop is preselected only when the details sheet was recorded as open and a stop id was
        // saved; in any other case nothing changes.
        if (details != null && details.isStopPointDetailsOpen && details.stopPointId != null) {
            upcomingStopsViewModel.selectedStopId = details.stopPointId
        }
    }

    private fun initialize() {
        // The adapter must exist before observeViewModel subscribes, because the first tripsLive
        // emission submits straight to it.
        bindAdapter()
        shouldObserveNavigation = navArgs.shouldShowBackButton()
        upcomingStopsViewModel.setShowBackButton(navArgs.shouldShowBackButton())
        // The trip id and clickability both come from the navigation arguments.
        upcomingStopsViewModel.selectTrip(navArgs.tripId, navArgs.isClickable)
        observeViewModel()
    }

    private fun bindAdapter() {
        with(binding) {
            setViewModel(upcomingStopsViewModel)
            adapter = StopsAdapter(upcomingStopsViewModel.itemExpandAction)
            recyclerView.adapter = adapter
        }
        addStopsDecoration()
    }

    private fun observeBackNavigation() {
        if (shouldObserveNavigation) {
            navigationViewModel.nearStopPointTriggered.observe(viewLifecycleOwner) {
                // Only a true value triggers navigation, and false emissions are ignored.
                if (it) {
                    navigateUp()
                }
            }
        }
    }

    private fun observeViewModel() {
        upcomingStopsViewModel.refreshSignal.observe(viewLifecycleOwner) {
            // Any emission dismisses the dialog, and its value is not read.
            dialog?.dismiss()
        }

        upcomingStopsViewModel.tripsLive.observe(viewLifecycleOwner) {
            adapter?.submitList(it)
            // Runs after every list emission, but the saved stop selection is applied only on the
            // first load and is not reapplied when the trips update.
            restoreLastScreen()
        }

        upcomingStopsViewModel.scrollToStopSignal.observe(viewLifecycleOwner) {
            // The emitted value is handed to the stop-point details sheet on the activity's
            // fragment manager, tagged with the UPCOMING trigger.
            requireActivity().supportFragmentManager.showStopPointDetails(it, DetailsScreenDisplayTrigger.UPCOMING)
        }

        upcomingStopsViewModel.collapseSignal.observe(viewLifecycleOwner) {
            navigateUp()
        }

        studentsScanningViewModel.getSnackbarEvent().observe(viewLifecycleOwner) { data ->
            binding.coordinatorLayout.showRiderBanner(
                data,
                SnackBarActionButtonData(R.string.undo) {
                    // Undo reverts the scan in the plan and then tells the scanning view model
                    // that the task was undone, passing false.
                    planViewModel.undoScan(data)
                    studentsScanningViewModel.onTaskUndone(data.taskId, false)
                },
                TimeUnit.SECONDS.toMillis(ViaDriverApp.getConfigStore().config.features.tasksList.undoTaskTimerInSeconds.toLong())
            )
        }

        studentsScanningViewModel.getUnrecognizedRiderEvent().observe(viewLifecycleOwner) {
            requireView().showUnrecognizedRiderBanner()
        }

        studentsScanningViewModel.stopPointDetailsShown.observe(viewLifecycleOwner) { isShown ->
            if (isShown) {
                // The view model is told whether the details sheet is actually showing now,
                // together with the selected stop id, before this screen dismisses itself.
                val isStopPointShown = requireActivity().supportFragmentManager.isStopPointDetailsShowing()
                studentsScanningViewModel.setStopPointDetails(isStopPointShown, true, upcomingStopsViewModel.selectedStopId)
                dismiss()
            }
        }

        // A null value shows nothing.
        planViewModel.unexpectedUndoBannerLive.observe(viewLifecycleOwner) { data ->
            data?.let { showSnackBar(requireView(), data) }
        }

        observeBackNavigation()
    }

    private class StopsAdapter(
        private val itemListener: UpcomingStopsViewModel.StopClickHandler
    ) : ListAdapter<UpcomingStopPointUiData, StopViewHolder>(StopsDiffCallback()) {
        override fun onBindViewHolder(holder: StopViewHolder, position: Int) {
            holder.bind(getItem(position), itemListener)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StopViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = UpcomingStopsBaseBinding.inflate(layoutInflater, parent, false)
            return StopViewHolder(binding)
        }

        class StopsDiffCallback : DiffUtil.ItemCallback<UpcomingStopPointUiData>() {
            /**
             * Identity is the stop id alone, so an updated stop keeps its row.
             */
            override fun areItemsTheSame(oldItem: UpcomingStopPointUiData, newItem: UpcomingStopPointUiData): Boolean =
                oldItem.id == newItem.id

            /**
             * Contents are compared with equals, and any difference rebinds the row.
             */
            override fun areContentsTheSame(oldItem: UpcomingStopPointUiData, newItem: UpcomingStopPointUiData): Boolean =
                oldItem == newItem
        }
    }

    class StopViewHolder(private val binding: UpcomingStopsBaseBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            data: UpcomingStopPointUiData,
            upcomingStopItemListener: UpcomingStopsViewModel.StopClickHandler
        ) {
            binding.stopPoint = data
            binding.stopClickHandler = upcomingStopItemListener
            // This applies the new values at once rather than on the next frame, so a reused row
            // does not briefly show the previous stop.
            binding.executePendingBindings()
        }
    }
}
