/*
 * Runs the driver's day-plan screen: it shows a list of shifts and turns view-model events into
 * navigation or into calls back on other view models. setupViews hands off to setupObservers,
 * which reports the screen start (unless a configuration change is under way), loads shifts,
 * creates the adapter, binds the layout and RecyclerView, and only then subscribes to LiveData.
 * Nearly every navigation goes through NavigationUtils with the nav controller found by the
 * activity and R.id.S5. onDestroyView mirrors the start: it reports the screen as hidden and
 * paused, then drops the adapter.
 */
package via.driver.v2.dayplan

import via.driver.v2.map.BaseMapFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.common.StringHelper
import dagger.hilt.android.AndroidEntryPoint
import app.menu.ui.MenuScreen
import app.navigation.route.NavigationUtils
import app.sheets.ActivityShiftViewModel
import app.sheets.setOnLongPressListener
import app.sheets.showEndRentalConfirmation
import app.shift.ui.AnalyticsScreen
import timber.log.Timber
import via.driver.R
import app.ui.binding.DayPlanBinding
import via.driver.v2.analytics.events.ConsentManagerSource
import via.driver.v2.datatracking.DataTrackingViewModel

/**
 * Most view models used below (dayPlanViewModel, shiftViewModel, carRentalViewModel and others)
 * come from the generated Hilt base class and its parents, not from this class.
 */
@AndroidEntryPoint
class DayPlanFragment : Hilt_DayPlanFragment<DayPlanBinding>() {
    // ==================== Dependencies ====================
    private val activityViewModel by lazy { ViewModelProvider(requireActivity()).get(ActivityShiftViewModel::class.java) }
    /**
     * Nullable because it lives only between setupObservers and onDestroyView; every later use
     * goes through a safe call, so a late LiveData emission after teardown is simply dropped.
     */
    private var dayPlanAdapter: DayPlanAdapter? = null
    // Scoped to the hosting activity
    private val dataTrackingViewModel: DataTrackingViewModel by activityViewModels()

    // ==================== View Binding Inflater ====================
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DayPlanBinding
        get() = DayPlanBinding::inflate

    // ==================== Lifecycle ====================
    override fun setupObservers(savedInstanceState: Bundle?) {
        // The base setup runs before any day-plan specific step.
        super.setupObservers(savedInstanceState)
        
        // ========== DAY PLAN SPECIFIC: Shift Lifecycle ==========
        if (activityViewModel.isConfigChanging.not()) {
            dayPlanViewModel.apply {
                // Seeds the shift-visible flag from the current shift state; exitScreen later
                // reads it to choose between navigateUp and finishing the activity.
                setOnShiftVisible(shiftViewModel.isShiftOn())
                onScreenStart()
            }
            carRentalViewModel.onDayPlanShown()
        }
        
        // Unlike the block above, this runs on every setup, including after a configuration
        // change; resetShiftFlag makes the same call.
        shiftViewModel.loadShifts(false)
        
        // ========== DAY PLAN SPECIFIC: Adapter ==========
        // Initialize adapter with ViewModel-owned actions (before RecyclerView setup)
        dayPlanAdapter = DayPlanAdapter(dayPlanViewModel.getDayPlanCallbacks())
        
        // Binding must come before observing: observeViewModels submits lists to the adapter that
        // setupRecyclerView attaches here.
        bindViewModels()
        observeViewModels()
    }

    /**
     * Bind ViewModels to binding
     */
    private fun bindViewModels() {
        // Hands the view models to the data-binding layout variables.
        binding.apply {
            setDayPlanViewModel(this@DayPlanFragment.dayPlanViewModel)
            setMenuViewModel(this@DayPlanFragment.menuViewModel)
            setViewModel(this@DayPlanFragment.mapSupportViewModel)
            setNavModel(emergencyViewModel)
        }
        setupRecyclerView()
    }

    /**
     * Setup RecyclerView with DayPlanAdapter
     */
    private fun setupRecyclerView() {
        val recyclerView = binding.recyclerView
        
        recyclerView.apply {
            // Setup adapter (already created in setupObservers)
            adapter = dayPlanAdapter
            
            // Performance optimizations
            setHasFixedSize(true) // Items have fixed size
            
            // Zero the item animator's duration for smooth updates
            itemAnimator?.apply {
                // Only change animations lose their duration; add, remove and move animations keep
                // the animator's defaults.
                changeDuration = 0L
            }
            
            // Track scroll position - sync back to ViewModel
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Update ViewModel when user scrolls manually
                    dayPlanViewModel.setAtTopPosition(!recyclerView.canScrollVertically(-1))
                }
            })
        }
    }

    /**
     * Observe ViewModels for dynamic state updates
     */
    private fun observeViewModels() {
        val viewModel = dayPlanViewModel
        // Observe dayPlanItems for adapter updates
        viewModel.DayPlanItems.observe(viewLifecycleOwner) { items ->
            items?.let {
                // A null item list is ignored above; for each non-null list, onScreenDisposed runs
                // after the commit, so it runs on every update, not just on teardown.
                dayPlanAdapter?.submitList(it) {
                    // Callback when the list is committed
                    dayPlanViewModel.onScreenDisposed()
                }
            }
        }

        viewModel.getShiftClickEvents().observe(viewLifecycleOwner) {
            requestLocationRefresh()
        }
        viewModel.getCloseEvent().observe(viewLifecycleOwner) {
            carRentalViewModel.callGetRental(false)
        }

        // Only a non-null end-shift id opens the menu dialog; a null emission does nothing.
        viewModel.EndShiftIdState.observe(viewLifecycleOwner) {
            if (it != null) {
                showMenuDialog()
            }
        }

        viewModel.getReserveEvent().observe(viewLifecycleOwner) {
            openViaCalScreen()
        }
        viewModel.getBackEvent().observe(viewLifecycleOwner) {
            exitScreen()
        }

        // This stream and shiftNavigation below both feed updateShiftOnTrip, so a shift's
        // in-progress state follows whichever of them emitted last.
        shiftViewModel.startShiftNavigation.observe(viewLifecycleOwner) { data ->
            dayPlanViewModel.updateShiftOnTrip(data.shiftId, data.isInProgress)
        }

        shiftViewModel.shiftNavigation.observe(viewLifecycleOwner) { data ->
            dayPlanViewModel.updateShiftOnTrip(data.shiftId, data.isInProgress)

        }
        shiftViewModel.plateDialogVisible.observe(viewLifecycleOwner) { visible ->
            if (visible) {
                // The view model is told the dialog is handled before navigating to trip detail;
                // refreshMenuView is then called, but it is empty in this class.
                shiftViewModel.hidePlateDialog()
                activity?.let { activity ->
                    val directions = DayPlanFragmentDirections.toTripDetail()
                    NavigationUtils.navigate(Navigation.findNavController(activity, R.id.S5), directions)
                }
                refreshMenuView()
            }
        }

        // A manual refresh reloads shifts through resetShiftFlag.
        viewModel.getManualRefreshEvent().observe(viewLifecycleOwner) {
            resetShiftFlag()
        }

        viewModel.getTryAgainEvent().observe(viewLifecycleOwner) {
            openUpcomingRuns()
        }

        viewModel.getRentalDetailEvent().observe(viewLifecycleOwner) { rental ->
            carRentalViewModel.onStartRentalClick(rental)
        }

        viewModel.getRentalClickEvent().observe(viewLifecycleOwner) {
            carRentalViewModel.onEndRentalClick(it)
        }

        viewModel.getStartShiftEvent().observe(viewLifecycleOwner){
            locationViewModel.checkLocationState()
        }
        // Opens data tracking only when the settings flag is true; false emissions are ignored.
        dataTrackingViewModel.isSettingsVisible().observe(viewLifecycleOwner) { visible ->
            if (visible){
                openDataTracking()
            }
        }

        upcomingStopsViewModel.tripsByIdLive.observe(viewLifecycleOwner){ state ->
            dayPlanViewModel.onTripsWithStopsLoaded(state)
        }

        // Reaching a stop point opens the route map, the same path refreshDayPlanView takes.
        navigationViewModel.nearStopPointTriggeredLive.observe(viewLifecycleOwner){
            if (it){
                openMapV2()
            }
        }

        // Any non-null rental screen state opens the rental loading screen with the loading UI
        // off.
        carRentalViewModel.screenStateLiveData.observe(viewLifecycleOwner){
            if (it != null){
                openRentalScreen(false)
            }

        }

        carRentalViewModel.startShiftProgress.observe(viewLifecycleOwner){
            if (it!=null) {
                dayPlanViewModel.updateShiftOnTrip(it.shiftId, it.isInProgress)
            }
        }

        // The confirmation is shown in the child fragment manager, so it belongs to this fragment.
        carRentalViewModel.showEndRentalReminder.observe(viewLifecycleOwner){
            if (it){
                childFragmentManager.showEndRentalConfirmation()
            }
        }

        // The shift id of a rental being ended marks its end in progress; the ended and failed
        // events below clear it.
        carRentalViewModel.plateStringLiveData.observe(viewLifecycleOwner){
            if (it!=null) {
                dayPlanViewModel.updateShiftEndBreak(it, true)
            }
        }

        // A completed end refreshes shifts before clearing the end-in-progress mark; the failed
        // event below only clears the mark.
        carRentalViewModel.rentalEndedEvent.observe(viewLifecycleOwner){
            if (it!=null) {
                shiftViewModel.refreshShifts()
                dayPlanViewModel.updateShiftEndBreak(it, false)
            }

        }

        carRentalViewModel.endRentalFailedEvent.observe(viewLifecycleOwner){
            if (it!=null) {
                dayPlanViewModel.updateShiftEndBreak(it, false)
            }
        }
    }
    /**
     * The consent-manager pop-up source is passed so the data-tracking screen knows it was opened
     * from here.
     */
    private fun openDataTracking() {
        activity?.let { activity ->
            val directions = DayPlanFragmentDirections.toDataTracking(
                ConsentManagerSource.ConsentManagerPopUp.source
            )
            NavigationUtils.navigate(Navigation.findNavController(activity, R.id.S5), directions)
        }
    }
    private fun openUpcomingRuns() {
        activity?.let { activity ->
            val directions = DayPlanFragmentDirections.actionDayPlanFragmentToUpcomingRunFragment()
            NavigationUtils.navigate(Navigation.findNavController(activity, R.id.S5), directions)
        }
    }


    /**
     * Reloads shifts with the same false argument used in setupObservers.
     */
    private fun resetShiftFlag() {
        shiftViewModel.loadShifts(false)
    }


    /**
     * Empty here: requesting a break does nothing on this screen.
     */
    override fun openRequestBreakScreen() {
    }

    override fun startLongPressTimer(duration: Long, onLongClick: Runnable) {
        // The long-press timer is always bound to the toolbar button that carries the emergency
        // long tap, whatever view the caller has in mind.
        val view = binding.refreshButton
        // The given duration and Runnable are passed on unchanged.
        view.setOnLongPressListener(duration, onLongClick)
    }

    override fun exitScreen() {
        // With the shift view visible the back stack is popped; otherwise the whole activity is
        // finished.
        if (dayPlanViewModel.isOnShiftVisible()){
            NavHostFragment.findNavController(this).navigateUp()
        }else{
            requireActivity().finish()
       }
    }


    /**
     * Refreshing the day plan opens the route map instead of reloading the list.
     */
    override fun refreshDayPlanView() {
        openMapV2()
    }

    /**
     * Despite its name, this starts a shift: a selected id, say 42, calls startShiftById(42, true,
     * DAY_PLAN); with no id it starts manually if the day-plan config is enabled, and otherwise
     * only logs an error and starts nothing.
     */
    override fun clearDayPlanState() {
        val pendingId = dayPlanViewModel.getSelectedShiftId()
        if (pendingId != null) {
            shiftViewModel.startShiftById(pendingId, true, AnalyticsScreen.DAY_PLAN)
        }else{
            if(dayPlanViewModel.getDayPlanConfig().enabled){
                shiftViewModel.startShiftManually(true)
            }else{
                Timber.e("pending shift id is null, can't start shift !!!")
            }
        }
    }

    /**
     * The report action leads to the account page.
     */
    override fun openReportScreen() {
        val direction = DayPlanFragmentDirections.actionDayPlanFragmentToAccountPageFragment()
        activity?.let { activity ->
            NavigationUtils.navigate(Navigation.findNavController(activity, R.id.S5), direction)

        }
    }

    override fun openSettingsScreen() {
        activity?.let { activity ->
            val directions = DayPlanFragmentDirections.actionDayPlanFragmentToSettingsV2Fragment()
            NavigationUtils.navigate(Navigation.findNavController(activity, R.id.S5), directions)
        }
    }

    /**
     * Empty because this fragment already is the day-plan screen.
     */
    override fun openDayPlanScreen() {

    }


    override fun handleDropOffAll() {
    }

    override fun openWebViewScreen(
        screenNameId: Int,
        isIgnoreSslError: Boolean,
        isNavigationEnabled: Boolean,
        isExitOnBack: Boolean,
        toolbarBgColor: Int,
        isAutoRefreshEnabled: Boolean,
        autoRefreshDelay: Int,
        isOnlyCameraAllowed: Boolean,
        url: String,
        parameters: HashMap<String, String>?
    ) {
        // Validate URL before navigation
        if (!StringHelper.isValidWebUrl(url)) {
            webViewModel.showInvalidUrl()
            return  // Don't navigate if URL is invalid
        }
        
        // Null parameters become an empty map. The arguments are reordered for the destination:
        // url comes first, and screenNameId and isNavigationEnabled come last.
        val directions = DayPlanFragmentDirections.toViaWebView(
            url,
            isIgnoreSslError,
            isExitOnBack,
            toolbarBgColor,
            isAutoRefreshEnabled,
            autoRefreshDelay,
            isOnlyCameraAllowed,
            parameters ?: HashMap<String, String>(),
            screenNameId,
            isNavigationEnabled
        )
        activity?.let { activity ->
            NavigationUtils.navigate(Navigation.findNavController(activity, R.id.S5), directions)
        }
    }

    override fun openPlanScreen() {
    }

    override fun refreshPlanView() {
    }

    override fun openStudentIdScreen() {
    }

    override fun openSettingsHub() {
    }

    override fun openWalkOnWebViewScreen(
        isIgnoreSslError: Boolean,
        isNavigationEnabled: Boolean,
        isExitOnBack: Boolean,
        toolbarBgColor: Int,
        isAutoRefreshEnabled: Boolean,
        autoRefreshDelay: Int,
        isOnlyCameraAllowed: Boolean,
        url: String,
        parameters: HashMap<String, String>?
    ) {
        // A blank URL returns silently, with no message, unlike the stricter URL check in
        // openWebViewScreen.
        if (StringHelper.isBlank(url)) return

        // The screen name is the fixed resource R.string.T6 rather than a caller-supplied id.
        val directions = DayPlanFragmentDirections.toWalkOnWebView(
            url,
            isIgnoreSslError,
            isExitOnBack,
            toolbarBgColor,
            isAutoRefreshEnabled,
            autoRefreshDelay,
            isOnlyCameraAllowed,
            parameters ?: HashMap<String, String>(),
            R.string.T6,
            isNavigationEnabled
        )
        
        activity?.let { activity ->
            NavigationUtils.navigate(Navigation.findNavController(activity, R.id.S5), directions)
        }
    }

    /**
     * Open the MapV2 screen.
     */
    fun openMapV2() {
        // Public, and reached both from refreshDayPlanView and from the near-stop-point observer.
        activity?.let { act ->
            val directions = DayPlanFragmentDirections.toRouteMap()
            NavigationUtils.navigate(Navigation.findNavController(act, R.id.S5), directions)
        }
    }

    override fun onDestroyView() {
        // Matches the guard in setupObservers, so the hidden callback is skipped when the view is
        // only being rebuilt.
        if (activityViewModel.isConfigChanging.not()) {
            carRentalViewModel.onDayPlanHidden()
        }
        // Runs in both cases; the view model receives the configuration-change flag itself.
        dayPlanViewModel.onScreenPaused(activityViewModel.isConfigChanging)
        // Clear adapter to avoid memory leaks
        dayPlanAdapter = null
        // The base teardown comes last, after the adapter reference is cleared.
        super.onDestroyView()
    }

    // ==================== DayPlan-specific views and configuration ====================

    override fun openRentalScreen(showLoadingUi: Boolean) {
        // The view model's loading flag is set before navigating, and the same value is also
        // passed as the destination's callGetRental argument.
        carRentalViewModel.setShowLoadingUi(showLoadingUi)

        activity?.let { activity ->
            val directions = DayPlanFragmentDirections.toRentalLoading().apply {
                setCallGetRental(showLoadingUi)
            }
            NavigationUtils.navigate(Navigation.findNavController(activity, R.id.S5), directions)
        }
    }

    /**
     * This screen reports no rental as available.
     */
    override fun isRentalAvailable(): Boolean = false
    override val drawerLayout: DrawerLayout
        get() = binding.drawerLayout
    
    /**
     * The menu motion layout and menu recycler both live inside the bottom bar's title bar.
     */
    override val motionLayout: MotionLayout
        get() = binding.let {
            it.bottomBar.titleBar.menuMotionLayout
        }
    override val recyclerView: RecyclerView
        get() = binding.bottomBar.titleBar.menuRecycler
    
    override val menuContent: MenuScreen
        get() = MenuScreen.DAY_PLAN
    
    /**
     * All view setup is done in setupObservers.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        setupObservers(savedInstanceState)
    }

    /**
     * Empty, so calls from the plate-dialog observer have no effect in this class.
     */
    override fun refreshMenuView() {

    }
}
