/*
 * Shows the stopless task list in a bottom sheet with a debounced search field, rider banners and
 * snackbars. The activity-scoped details view model owns the list and search state: typed queries
 * go to it, and its list updates are diffed into the adapter. Its one-shot events dismiss the
 * sheet, clear the search or open more options. Launch flags from newInstance are read at
 * different points of the lifecycle. Plan and scanner view models are observed for shift state,
 * undo banners and unknown riders, and are fed task data when the main stopless tasks screen is
 * not showing.
 */
package via.driver.v2.stoplessTasks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.dayplan.MoreOptionsViewModel
import app.extensions.afterTextChangedDebounce
import app.plan.changes.PlanType
import app.res.ResourceIds
import app.res.StringResources
import app.res.StyleRes
import app.sheets.ActivityShiftViewModel
import app.sheets.SnackBarActionButtonData
import app.sheets.isStoplessTasksMainShowing
import app.sheets.showMoreOptions
import app.sheets.showRiderBanner
import app.sheets.showUnrecognizedRiderBanner
import app.storage.KeyboardUtils
import app.tasks.UpdateReason
import app.ui.binding.MainScreenBinding
import via.driver.v2.stops.CustomBottomSheetFragment

class StoplessTasksDetailsBottomSheetFragment :
    CustomBottomSheetFragment<MainScreenBinding>(false, true, true) {
    /**
     * Scoped to the activity through a factory that passes the application, so every fragment of
     * that activity shares one instance. Being lazy, it needs the fragment attached on first use.
     */
    private val detailsViewModel: StoplessTasksDetailsViewModel by lazy {
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                StoplessTasksDetailsViewModel(requireActivity().application) as T
        }).get(StoplessTasksDetailsViewModel::class.java)
    }
    private val sessionViewModel: ActivityShiftViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(ActivityShiftViewModel::class.java)
    }
    /**
     * Built with the same kind of factory as detailsViewModel and scoped to the activity as well.
     */
    private val scanViewModel: MoreOptionsViewModel by lazy {
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                MoreOptionsViewModel(requireActivity().application) as T
        }).get(MoreOptionsViewModel::class.java)
    }

    /**
     * Created in setupViews and set to null in onDestroyView, so the list observers reach it only
     * through a safe call.
     */
    private var adapter: StoplessTasksAdapter? = null

    companion object {
        /**
         * Each flag is stored under its own argument key. onStart reads is_auto_open,
         * applyOpenSearchOnStart reads open_search_on_start and observeRiderListEvents reads
         * should_generate_rider_list. A missing argument counts as false.
         */
        fun newInstance(isAutoOpen: Boolean, openSearchOnStart: Boolean, shouldGenerateRiderList: Boolean): StoplessTasksDetailsBottomSheetFragment {
            val fragment = StoplessTasksDetailsBottomSheetFragment()
            val args = Bundle()
            args.putBoolean("is_auto_open", isAutoOpen)
            args.putBoolean("open_search_on_start", openSearchOnStart)
            args.putBoolean("should_generate_rider_list", shouldGenerateRiderList)
            fragment.arguments = args
            return fragment
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> MainScreenBinding
        get() = MainScreenBinding::inflate

    /**
     * The adapter must exist before setupBinding attaches it to the recycler and before the
     * observers submit lists to it.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        adapter = StoplessTasksAdapter(detailsViewModel.taskActions, detailsViewModel.riderActions)
        setupBinding()
        observeViewModels()
        setupSearchTransition()
        setupSearch()
        applyOpenSearchOnStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment's normal style, combined with the bottom sheet dialog theme.
        setStyle(0, StyleRes.bottomSheetDialog)
    }

    override fun onDestroyView() {
        adapter = null
        // The flag is kept on the shared session view model. The details state is reset only when
        // the activity is not being recreated for a configuration change, so a rotation keeps the
        // list and search. onStart sets the flag back to false.
        sessionViewModel.isConfigChanging = requireActivity().isChangingConfigurations
        if (!sessionViewModel.isConfigChanging) {
            detailsViewModel.reset()
        }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val isAutoOpen = arguments?.getBoolean("is_auto_open") ?: false
        detailsViewModel.setAutoOpen(isAutoOpen)
        sessionViewModel.isConfigChanging = false
    }

    private fun setupBinding() {
        binding.tasks = detailsViewModel
        binding.recycler.adapter = adapter
        // A zero change duration stops the item change animation when rows are updated in place.
        binding.recycler.itemAnimator?.changeDuration = 0L
        binding.lifecycleOwner = this
        // Each key event goes to keyEventHandler first. The listener then returns the result of
        // handleKeyEvent as its consumed flag.
        binding.contentView.searchField.setOnKeyListener { _, _, event ->
            keyEventHandler.invoke(event)
            handleKeyEvent(event)
        }
    }

    private fun setupSearchTransition() {
        binding.contentView.motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // Focus the search field and show the keyboard once the search is expanded
                if (currentId == ResourceIds.searchExpanded) {
                    val searchBar = binding.contentView.searchField
                    searchBar.requestFocus()
                    KeyboardUtils.showKeyboard(searchBar, requireContext())
                } else {
                    KeyboardUtils.hideKeyboard(requireContext())
                }
            }

            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
        })
    }

    private fun observeViewModels() {
        val viewModel = detailsViewModel
        // Null updates are ignored. The submitList callback runs once the diff has been applied,
        // so onListSubmitted and the scroll always see the new list. The list jumps back to the
        // top only when the update came from a search.
        viewModel.listUpdates.observe(viewLifecycleOwner) { update ->
            if (update != null) {
                adapter?.submitList(update.items) {
                    detailsViewModel.onListSubmitted()
                    if (update.reason == UpdateReason.SEARCH) {
                        val layoutManager = binding.recycler.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            layoutManager.scrollToPositionWithOffset(0, 0)
                        }
                    }
                }
            }
        }
        viewModel.dismissEvent.observe(viewLifecycleOwner) {
            dismiss()
        }
        viewModel.clearSearchEvent.observe(viewLifecycleOwner) {
            binding.contentView.searchField.text.clear()
        }
        viewModel.riderBanner.observe(viewLifecycleOwner) { banner ->
            if (banner != null) {
                // Undoing from the banner tells the plan about the banner and tells the scanner
                // that the banner's task was undone.
                val onAction = {
                    planViewModel.onRiderBannerAction(banner)
                    studentsScanningViewModel.onTaskUndone(banner.taskId, false)
                }
                // The banner stays up until validUntil; for example, validUntil 5000 ms ahead of
                // now gives a duration of 5000. With no validUntil both sides are the current
                // time, so the duration is zero or a few milliseconds below it.
                val duration = (banner.validUntil ?: System.currentTimeMillis()) - System.currentTimeMillis()
                val view = requireView()
                view.showRiderBanner(banner, SnackBarActionButtonData(StringResources.riderBannerAction, onAction), duration)
                viewModel.onRiderBannerShown()
            }
        }
        planViewModel.unexpectedUndoBannerLive.observe(viewLifecycleOwner) { snackBarData ->
            if (snackBarData != null) {
                showSnackBar(requireView(), snackBarData)
            }
        }
        // The sheet closes as soon as the shift reports it is not active.
        planViewModel.shiftStatus.observe(viewLifecycleOwner) { status ->
            if (!status.isActive) {
                dismiss()
            }
        }
        studentsScanningViewModel.getUnrecognizedRiderEvent().observe(viewLifecycleOwner) {
            requireView().showUnrecognizedRiderBanner()
        }
        detailsViewModel.clearSearchEvent.observe(viewLifecycleOwner) {
            // The text is cleared only if something is there.
            val text = binding.contentView.searchField.text
            if (text.isNotEmpty()) {
                text.clear()
            }
        }
        observeRiderListEvents()
    }

    private fun setupSearch() {
        val searchBar = binding.contentView.searchField
        // Queries reach the view model only after typing pauses for 50 ms.
        searchBar.afterTextChangedDebounce(50L) { text ->
            detailsViewModel.onSearchQueryChanged(text)
        }
        searchBar.requestFocus()
    }

    private fun applyOpenSearchOnStart() {
        detailsViewModel.setOpenSearchOnStart(arguments?.getBoolean("open_search_on_start") ?: false)
    }

    private fun observeRiderListEvents() {
        // Only with this launch flag does each plan update of the stopless tasks type rebuild the
        // rider list for that plan's id.
        if (arguments?.getBoolean("should_generate_rider_list") ?: false) {
            planViewModel.planUpdates.observe(viewLifecycleOwner) { update ->
                if (update.stops?.type == PlanType.STOPLESS_TASKS) {
                    detailsViewModel.generateRiderList(update.stops?.planId, true)
                }
            }
        }
        // These forwarding observers are registered only when no main stopless tasks screen is
        // showing.
        if (!requireActivity().supportFragmentManager.isStoplessTasksMainShowing()) {
            val viewModel = detailsViewModel
            // The plan gets the rider rows of each rebuilt list, the scanner the matching riders.
            viewModel.listUpdates.observe(viewLifecycleOwner) { update ->
                update?.let { list ->
                    planViewModel.onTasksChanged(
                        list.items.filterIsInstance<StoplessTasksDataItem.TaskDataItem>()
                            .flatMap { listOfNotNull(it.taskData, it.dropoffData) },
                    )
                }
            }
            // Null search results are skipped; otherwise their tasks replace the scanner's task
            // set.
            viewModel.searchResultsLiveData.observe(viewLifecycleOwner) { results ->
                results?.let { studentsScanningViewModel.updateTasks(it.tasks) }
            }
            viewModel.moreOptionsEvent.observe(viewLifecycleOwner) {
                // More options is opened with this fragment's class name as its tag.
                parentFragmentManager.showMoreOptions(StoplessTasksDetailsBottomSheetFragment::class.java.name)
            }
        }
    }
}
