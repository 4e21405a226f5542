/*
 * Base for map screens that host a slide-out menu drawer, many activity-shared view models and the
 * dialogs those view models trigger. A subclass supplies the views (drawer, list, motion layout)
 * and the screen openers through abstract members. setupObservers, which needs the view to exist,
 * wires the drawer, the menu list and the observers that turn view-model events into dialogs, web
 * pages or logout. A tapped menu item does not run at once: it is parked in pendingMenuAction, the
 * drawer is closed, and the drawer's close callback runs it and clears it. One dialog at a time is
 * tracked in the dialog field; showMenuDialog, showShiftDialog, showErrorDialog and
 * showAutoLogoutDialog each dismiss it before creating the next.
 */
package via.driver.v2.map

import account.DeleteAccountViewModel
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.GravityCompat
import androidx.databinding.ViewDataBinding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.auth.LogoutViewModel
import app.cityconfig.FeatureFlags
import app.intents.SystemIntents
import app.intents.WebNavigator
import config.ConsentConfig
import app.menu.ui.LinkType
import app.menu.ui.MenuClickListener
import app.menu.ui.MenuItemType
import app.menu.ui.MenuScreen
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ResourceIds2
import app.res.StyleRes
import app.sheets.showEndRentalChecklist
import app.sheets.showInAppUpdateInstall
import app.sheets.showViaWebView
import app.shift.ui.AnalyticsScreen
import app.storage.createAlertDialog
import app.storage.createCustomViewDialog
import app.storage.showDialog
import app.ui.binding.AutoLogoutBinding
import app.ui.binding.ShiftBinding2
import app.ui.binding.ShiftBinding4
import app.ui.binding.StopBottomSheetBinding
import app.webview.InvalidUrlException
import app.webview.prepareWebViewParams
import app.webview.WebViewViewModel
import audio.SoundAction
import emergency.EmergencyButtonViewModel
import java.util.HashMap
import com.afollestad.materialdialogs.MaterialDialog
import via.driver.general.ViaDriverApp
import via.driver.menu.v3.MenuAdapter
import via.driver.menu.v3.MenuViewModelV2
import via.driver.v2.BaseFragment
import via.driver.v2.autoLogout.AutoLogoutViewModel
import via.driver.v2.carrental.CarRentalViewModel
import via.driver.v2.datatracking.DataTrackingViewModel
import via.driver.v2.dayplan.DayPlanViewModel
import via.driver.v2.debug.mockserver.MockServerSettingsFragment
import via.driver.v2.eventValidator.ValidatorErrorListFragment
import via.driver.v2.forceupdate.InAppUpdateViewModel
import via.driver.v2.heartbeat.HeartbeatViewModel
import via.driver.v2.location.LocationViewModel
import via.driver.v2.menu.MapSupportViewModelV2
import via.driver.v2.navigation.NavigationViewModel
import via.driver.v2.plan.PlanViewModel
import via.driver.v2.service.DriverAppService
import via.driver.v2.shift.ShiftViewModel
import via.driver.v2.stops.UpcomingStopsViewModel

/**
 * Binding is the subclass's data-binding type, passed through to BaseFragment.
 */
abstract class BaseMapFragment<Binding : ViewDataBinding> : BaseFragment<Binding>() {

    /**
     * The single MENU edge maps to GravityCompat.START, so the menu drawer is the one at the
     * layout's start edge. openMenu, closeMenu and isMenuOpen all go through this gravity.
     */
    enum class DrawerEdge(var gravity: Int) {
        MENU(GravityCompat.START)
    }

    /**
     * Built in setupMenu and set to null in onDestroyView, so a menu list emitted while no adapter
     * exists is dropped by the safe call in observeMenuViewModel.
     */
    private var menuAdapter: MenuAdapter? = null
    /**
     * The item picked while the drawer is open. setPendingMenuAction sets it, and
     * handlePendingMenuAction consumes it from onDrawerClosed and resets it to null. It holds one
     * action at most, so a second pick before the drawer closes replaces the first.
     */
    private var pendingMenuAction: MenuItemType? = null

    /**
     * Activity-scoped, so the activity and other fragments share the same menu state. It is
     * public, so code outside subclasses can read it too.
     */
    val menuViewModel: MenuViewModelV2 by activityViewModels()
    protected val mapSupportViewModel: MapSupportViewModelV2 by activityViewModels()
    protected var dialog: AlertDialog? = null
    protected var loadingDialog: MaterialDialog? = null
    /**
     * Created lazily with the activity as the store owner, so it is shared activity-wide. Its
     * first use must come after the fragment is attached, because requireActivity throws
     * otherwise.
     */
    protected val emergencyViewModel: EmergencyButtonViewModel by lazy {
        ViewModelProvider(requireActivity(), DefaultViewModelFactory())[EmergencyButtonViewModel::class.java]
    }
    protected val shiftViewModel: ShiftViewModel by activityViewModels()
    protected val locationViewModel: LocationViewModel by activityViewModels()
    private val inAppUpdateViewModel: InAppUpdateViewModel by activityViewModels()
    /**
     * Scoped to this fragment, unlike most view models here. Its sessionCache drives performLogout
     * in observeLogout.
     */
    private val dialogViewModel: LogoutViewModel by lazy {
        ViewModelProvider(this, ApplicationViewModelFactory(this))[LogoutViewModel::class.java]
    }
    private val driverViewModel: DeleteAccountViewModel by lazy {
        ViewModelProvider(requireActivity(), ApplicationViewModelFactoryD(this))[DeleteAccountViewModel::class.java]
    }

    /**
     * Fragment-scoped. Its timers are reset in onResume and stopped in onStop, and observeShift
     * feeds it the shift loading and reset signals.
     */
    private val autoLogoutViewModel: AutoLogoutViewModel by viewModels()

    protected val heartbeatViewModel: HeartbeatViewModel by activityViewModels()

    val planViewModel: PlanViewModel by activityViewModels()

    protected val upcomingStopsViewModel: UpcomingStopsViewModel by activityViewModels()

    protected val dayPlanViewModel: DayPlanViewModel by activityViewModels()

    protected val navigationViewModel: NavigationViewModel by activityViewModels()

    protected val carRentalViewModel: CarRentalViewModel by activityViewModels()
    private val dataTrackingViewModel: DataTrackingViewModel by activityViewModels()

    /**
     * Fragment-scoped and lazy. It is the binding view model of the error dialog and the source of
     * invalidUrlEvent.
     */
    protected val webViewModel: WebViewViewModel by lazy {
        ViewModelProvider(this, BaseMapViewModelFactory(this))[WebViewViewModel::class.java]
    }

    /**
     * Read once, when the fragment is constructed. It is true only when both the rental menu item
     * and the day plan features are enabled, and it decides whether setupObservers wires
     * observeCarRental. A config change after construction does not affect this instance.
     */
    protected val isRentalDayPlanEnabled = ViaDriverApp.getConfigStore().config.features.rentalMenuItem.enabled &&
            ViaDriverApp.getConfigStore().config.features.dayPlan.enabled

    /**
     * Shows the consent dialog each time visibility becomes true; false and null do nothing. The
     * dialog is not kept in the dialog field, so dismissCurrentDialog never closes it.
     */
    private fun observeDataTracking() =
        dataTrackingViewModel.isConsentDialogVisible().observe(viewLifecycleOwner) { visible ->
            if (visible == true) {
                // Inflated with a null parent, because AlertDialog supplies the container through
                // setView.
                val view = layoutInflater.inflate(ResourceIds2.data_tracking_dialog, null)

                val builder = AlertDialog.Builder(requireContext())
                    .setView(view)
                    .setPositiveButton(ResourceIds2.data_tracking_accept) { _, _ ->
                        dataTrackingViewModel.approveAll()
                    }
                    .setNegativeButton(ResourceIds2.data_tracking_decline) { _, _ ->
                        dataTrackingViewModel.denyAll()
                    }
                    .setNeutralButton(ResourceIds2.data_tracking_decline_show_data, null)

                // The neutral button gets its listener only after show. A listener given to the
                // builder would dismiss the dialog on tap, while one set on the shown button keeps
                // it open, so the driver can read the data page and still accept or decline.
                // getButton only returns the button once the dialog is shown, hence the
                // OnShowListener.
                builder.create().apply {
                    setOnShowListener {
                        getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener {
                            childFragmentManager.showViaWebView(
                                ConsentConfig().dataTrackingUrl(),
                                via.driver.R.string.data_tracking_web_view_title,
                            )
                        }
                    }
                }.show()
            }
        }

    /**
     * Keeps the drawer locked closed except while it is fully open. A swipe cannot open it; only
     * openMenu can. Once open, it unlocks so the driver can drag it shut.
     */
    private fun setupDrawer() {
        val layout = drawerLayout
        // No gravity is given, so this lock applies to every drawer in the layout, not only the
        // MENU edge.
        layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        layout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerStateChanged(state: Int) {}
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerOpened(drawerView: View) {
                // Unlocked only after opening completes, so a drag can then close it.
                layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }

            // A menu action picked while the drawer was open runs once it has closed; the closed
            // menu then takes item taps again
            override fun onDrawerClosed(drawerView: View) {
                // Relocked before the pending action runs, so the drawer cannot be swiped open
                // again while the action runs.
                layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                handlePendingMenuAction()
                menuViewModel.onMenuClosed()
            }
        })
    }

    /**
     * The install prompt is requested for any non-null dialogState, but showShiftDialogIfNeeded
     * only shows it when no shift is on. updateRequired is forwarded as-is to the menu view model.
     */
    private fun observeMenuState() {
        inAppUpdateViewModel.dialogState.observe(
            viewLifecycleOwner,
            Observer { state -> state?.let { showShiftDialogIfNeeded() } },
        )
        inAppUpdateViewModel.updateRequired.observe(
            viewLifecycleOwner,
            Observer { menuViewModel.setInAppUpdateAvailable(it) },
        )
    }

    /**
     * Only a true value acts; false or null leaves the day plan alone. On true, the subclass's
     * day-plan state is cleared first, then the location feature toggle.
     */
    private fun observeLocationState() {
        locationViewModel.locationEnabled.observe(
            viewLifecycleOwner,
            Observer { isEnabled ->
                if (isEnabled == true) {
                    resetDayPlan()
                    locationViewModel.clearFeatureToggle()
                }
            },
        )
    }

    /**
     * Only completion matters: finishing at motionEndId shows full progress, and finishing at any
     * other state resets it. Starts, triggers and in-between progress are ignored.
     */
    private fun setupMotionTransitions() {
        motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}
            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                if (currentId == ResourceIds.motionEndId) {
                    menuViewModel.showFullProgress()
                } else {
                    menuViewModel.resetProgress()
                }
            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}
        })
    }

    /**
     * Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and a
     * recreated view registers a fresh one. When the menu is open, back only closes it; otherwise
     * the subclass decides through exitScreen. Subclasses may override this to handle back
     * differently.
     */
    protected open fun setupBackPressHandler() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    when {
                        isMenuOpen() -> closeMenu()
                        else -> exitScreen()
                    }
                }
            },
        )
    }

    /**
     * Runs the action picked from the menu once the drawer has closed. Null, and any type not
     * listed, fall into the empty else branch. Only InvalidUrlException is caught, from any
     * branch, and it shows the error dialog. Example: tap Support, so pendingMenuAction = SUPPORT;
     * the drawer closes, openSupportPage runs, and pendingMenuAction becomes null.
     */
    private fun handlePendingMenuAction() {
        try {
            when (pendingMenuAction) {
                MenuItemType.SETTINGS -> openSettingsScreen()
                MenuItemType.SUPPORT -> openSupportPage()
                MenuItemType.ACCOUNT -> openAccountPage(null)
                // Opens the same web page as ACCOUNT, but passes the configured ride preferences
                // page name on as the deep link.
                MenuItemType.RIDE_PREFERENCES -> {
                    openAccountPage(ViaDriverApp.getConfigStore().config.features.ridePreferences.ridePreferencesAccountPageName)
                }

                MenuItemType.CUSTOM_MENU_ITEM_ONE -> handleCustomMenuItemOne()
                MenuItemType.CUSTOM_MENU_ITEM_TWO -> handleCustomMenuItemTwo()
                MenuItemType.END_SHIFT -> endShift()
                MenuItemType.DROP_OFF_ALL -> handleDropOffAll()
                MenuItemType.TYPE_STUDENT_ID -> openStudentIdScreen()
                MenuItemType.RENTAL -> openRentalScreen()
                MenuItemType.VIACAL -> openViaCalScreen()
                MenuItemType.SHIFT_PLAN -> openShiftPlan()
                // Passes the last known location, which is null if no value has been set yet.
                MenuItemType.INCIDENT_REPORT ->
                    WebNavigator.openIncidentReport(
                        requireActivity(),
                        locationViewModel.location.value,
                    )

                MenuItemType.ADD_RIDER -> openAddRiderScreen()
                MenuItemType.TODAY_MANIFEST -> openTodayManifest()
                MenuItemType.TOMORROW_MANIFEST -> openTomorrowManifest()
                MenuItemType.PROMO_TRACKING -> openPromoTracking()
                MenuItemType.REQUEST_A_BREAK -> openRequestBreakScreen()
                MenuItemType.EVENT_VALIDATION_ERROR -> showEventValidationErrors()
                MenuItemType.MOCK_SERVER_SETTINGS -> showMockServerSettings()
                MenuItemType.APP_UPDATE -> inAppUpdateViewModel.onRetryTapped()
                MenuItemType.DAY_PLAN -> openDayPlanScreen()
                MenuItemType.QUICK_PAY -> openQuickPay()
                else -> {}
            }
        } catch (_: InvalidUrlException) {
            showErrorDialog()
        }

        // Reached after either the normal path or the caught exception, so the next drawer close
        // does not repeat the action.
        pendingMenuAction = null
    }

    /**
     * Each cityConfigWorker emission, whatever its value, redraws the plan and then resets the
     * shift, heartbeat and menu config, in that order.
     */
    private fun observePlanRefresh() {
        planViewModel.cityConfigWorker.observe(
            viewLifecycleOwner,
            Observer {
                refreshPlanView()
                shiftViewModel.refreshConfig()
                heartbeatViewModel.resetConfig()
                menuViewModel.resetConfig()
            },
        )
    }

    /**
     * Plays the GO sound; only showAutoLogoutDialog calls it.
     */
    private fun setDriverStatusGo() {
        ViaDriverApp.getSoundManager().playSound(SoundAction.SoundActionType.GO)
    }

    /**
     * Wired only when isRentalDayPlanEnabled is true. Any goToViaCalTrigger emission opens that
     * web page, while the end-rental checklist sheet opens only on true.
     */
    private fun observeCarRental() {
        carRentalViewModel.goToViaCalTrigger.observe(viewLifecycleOwner, Observer { openViaCalScreen() })
        carRentalViewModel.showEndRentalChecklist.observe(
            viewLifecycleOwner,
            Observer {
                if (it) {
                    childFragmentManager.showEndRentalChecklist()
                }
            },
        )
    }

    /**
     * Connects shift state to the auto-logout timers and to the dialogs. The loading state and
     * reset signals are passed straight through as method references.
     */
    private fun observeShift() {
        shiftViewModel.loadingState.observe(viewLifecycleOwner, Observer(autoLogoutViewModel::setPendingRequest))
        shiftViewModel.resetSignal.observe(viewLifecycleOwner, Observer(autoLogoutViewModel::resetTimersIfIdle))
        shiftViewModel.errorState.observe(
            viewLifecycleOwner,
            Observer { error ->
                if (error != null) {
                    showShiftDialog()
                }
            },
        )
        // A true retry reopens the plan screen and reloads shifts. In both cases the tracked
        // dialog is closed, so a false value still dismisses it.
        shiftViewModel.retryState.observe(
            viewLifecycleOwner,
            Observer {
                if (it) {
                    openPlanScreen()
                    shiftViewModel.reloadShifts()
                }
                dismissCurrentDialog()
            },
        )
        // A non-null alert is cleared first and then the day plan view is redrawn; null emissions
        // are ignored.
        dayPlanViewModel.ShiftAlertState.observe(
            viewLifecycleOwner,
            Observer {
                if (it != null) {
                    dayPlanViewModel.clearShiftAlert()
                    refreshDayPlanView()
                }
            },
        )
        // Here null is the signal: when the end-shift state becomes null, the stored end-shift id,
        // the tracked dialog and the menu's dialog event are all reset.
        shiftViewModel.endShiftState.observe(
            viewLifecycleOwner,
            Observer {
                if (it == null) {
                    dayPlanViewModel.clearEndShiftId()
                    dismissCurrentDialog()
                    menuViewModel.clearDialogEvent()
                }
            },
        )
    }

    /**
     * Only delegates to the subclass's clearDayPlanState.
     */
    private fun resetDayPlan() {
        clearDayPlanState()
    }

    /**
     * Item taps are deferred through setPendingMenuAction. Sub-item links are handled at once by
     * handleExtraMenuAction, which closes the menu itself.
     */
    private fun observeMenuViewModel() {
        menuViewModel.menuItemSelectEvents.observe(
            viewLifecycleOwner,
            Observer {
                setPendingMenuAction(it)
            },
        )

        menuViewModel.subItemSelectEvents.observe(viewLifecycleOwner, Observer(::handleExtraMenuAction))

        // EndShift opens the end-shift dialog. Logout notifies the view model and then asks for
        // confirmation. StudentId opens the settings hub. Null and other types do nothing.
        menuViewModel.dialogEventLiveData.observe(
            viewLifecycleOwner,
            Observer {
                when (it) {
                    MenuViewModelV2.MenuDialogType.EndShift -> showMenuDialog()
                    MenuViewModelV2.MenuDialogType.Logout -> {
                        menuViewModel.onLogoutRequested()
                        showLogoutConfirmation()
                    }
                    MenuViewModelV2.MenuDialogType.StudentId -> openSettingsHub()
                    else -> Unit
                }
            },
        )

        // setupMenu assigns the adapter before this observer is added, so lists reach the current
        // adapter; after onDestroyView the safe call drops them.
        menuViewModel.menuListLiveData.observe(viewLifecycleOwner, Observer { list -> menuAdapter?.submitList(list) })
        menuViewModel.menuVisibility.observe(viewLifecycleOwner, Observer(::updateMenuVisibility))

        // Any non-null menu state opens the report screen.
        menuViewModel.menuStateLiveData.observe(
            viewLifecycleOwner,
            Observer { state ->
                if (state != null) {
                    openReportScreen()
                }
            },
        )
    }

    /**
     * The dialog field holds one dialog, so a false showDialog dismisses whatever dialog is
     * tracked at that moment, not only the auto-logout one.
     */
    private fun observeAutoLogout() {
        autoLogoutViewModel.showDialog.observe(
            viewLifecycleOwner,
            Observer { showDialog ->
                if (showDialog) {
                    showAutoLogoutDialog()
                } else {
                    dismissCurrentDialog()
                }
            },
        )
        // On true, logout(true) is requested and performLogout runs right after it.
        autoLogoutViewModel.logoutRequested.observe(
            viewLifecycleOwner,
            Observer { shouldLogout ->
                if (shouldLogout) {
                    dialogViewModel.logout(true)
                    performLogout()
                }
            },
        )
    }

    /**
     * Protected so subclasses can open it. The previous dialog is dismissed first. The view model
     * is told about rental availability before the binding reads it, and the pop-up is logged
     * afterwards.
     */
    protected fun showMenuDialog() {
        dismissCurrentDialog()
        shiftViewModel.showEndShiftDialog(isRentalAvailable())

        val dialogBinding = ShiftBinding4.inflate(layoutInflater)
        dialogBinding.setViewModel(shiftViewModel)
        // The fragment itself is the lifecycle owner here, while showErrorDialog uses
        // viewLifecycleOwner.
        dialogBinding.lifecycleOwner = this

        dialog =
            createCustomViewDialog(requireActivity(), dialogBinding.root, DrawableIds.imaging_garage_background1)
        shiftViewModel.logEndShiftPopUp(false)
    }

    /**
     * Any sessionCache emission, whatever its value, runs performLogout.
     */
    private fun observeLogout() {
        dialogViewModel.sessionCache.observe(viewLifecycleOwner, Observer { performLogout() })
    }

    /**
     * Positive logs out and dismisses; negative only dismisses. The last callback clears the
     * menu's dialog event.
     */
    private fun showLogoutConfirmation() {
        dialog = createAlertDialog(
            requireActivity(),
            StyleRes.dialogTheme,
            getString(ResourceIds2.logoutConfirmTitle),
            getString(ResourceIds2.logoutConfirmMessage),
            getString(ResourceIds2.logoutConfirmPositive),
            getString(ResourceIds2.logoutConfirmNegative),
            null,
            { dialogInterface, _ ->
                dialogViewModel.logout()
                dialogInterface.dismiss()
            },
            { dialogInterface, _ -> dialogInterface?.dismiss() },
            null,
            { menuViewModel.clearDialogEvent() },
        )
    }

    /**
     * Stops DriverAppService, opens the auth screen with a false flag, and then finishes this
     * activity, in that order.
     */
    private fun performLogout() {
        requireActivity().stopService(Intent(activity, DriverAppService::class.java))
        WebNavigator.openAuthWithFlag(requireActivity(), false)
        requireActivity().finish()
    }

    /**
     * True shows the error dialog; false dismisses the tracked dialog, whichever one it is.
     */
    private fun observeDialogState() {
        webViewModel.invalidUrlEvent.observe(
            viewLifecycleOwner,
            Observer { event ->
                if (event) {
                    showErrorDialog()
                } else {
                    dismissCurrentDialog()
                }
            },
        )
    }

    /**
     * When the emergency flag is off, no timer is started. The duration comes from config in
     * milliseconds, and a long press calls checkPermissions on the emergency view model.
     */
    private fun setupEmergencyButton() {
        if (FeatureFlags.isEmergencyEnabled()) {
            startLongPressTimer(
                ViaDriverApp.getConfigStore().config.features.emergencyButton.longClickDurationInMillis(),
                { emergencyViewModel.checkPermissions() },
            )
        }
    }

    /**
     * Reads spontaneousBreakLive once instead of observing it, so the item is enabled only if a
     * value is present when the menu is set up.
     */
    private fun updateDayPlanMenu() {
        menuViewModel.setSpontaneousBreakEnabled(planViewModel.spontaneousBreakLive.value != null)
    }

    /**
     * Builds a fresh adapter for each view. Item and link clicks go to the view model, and its
     * events come back through observeMenuViewModel.
     */
    private fun setupMenu() {
        menuAdapter =
            MenuAdapter(
                MenuClickListener(
                    { item -> menuViewModel.onMenuItemClicked(item) },
                    { link -> menuViewModel.onSubItemClicked(link) },
                ),
            )

        recyclerView.adapter = menuAdapter

        // On each tracker emission, an open drawer calls showMenu; otherwise onMenuOpened is
        // called.
        menuViewModel.tracker.observe(
            viewLifecycleOwner,
            Observer {
                if (isMenuOpen()) {
                    menuViewModel.showMenu()
                } else {
                    menuViewModel.onMenuOpened()
                }
            },
        )
        // Called after the adapter is attached, so the first menu list goes straight to it.
        observeMenuViewModel()
        setupMotionTransitions()
        updateDayPlanMenu()
        menuViewModel.setCurrentMenuScreen(menuContent)
    }

    /**
     * Must run after the view is created, because the observers use viewLifecycleOwner and the
     * subclass's views. Each call adds observers, another drawer listener and another back
     * callback, so it runs once per view. It is open for subclasses to extend.
     */
    open fun setupObservers(savedInstanceState: Bundle?) {
        setupDrawer()
        setupMenu()
        setupEmergencyButton()
        observeMenuState()
        observeShift()
        observeAutoLogout()
        setupBackPressHandler()
        observeLogout()
        observePlanRefresh()
        observeLocationState()
        if (isRentalDayPlanEnabled) observeCarRental()
        observeDialogState()

        observeDataTracking()
    }

    /**
     * When offline, a message is shown instead; any open loading dialog is dismissed first, so
     * loadingDialog holds one at a time. When online, the account URL opens in a web view styled
     * by the accountPage settings. openDeepLink goes into the parameters and is null for the plain
     * page. A null account URL throws at !!.
     */
    private fun openAccountPage(openDeepLink: String?) {
        val accountUrl = ViaDriverApp.getConfigStore().config.features.driverAccount.driverAccountUrl

        if (!ViaDriverApp.getConnectivityMonitor().isConnected()) {
            if (loadingDialog?.isShowing == true) loadingDialog?.dismiss()
            loadingDialog =
                showDialog(
                    requireContext(),
                    getString(ResourceIds2.offlineTitle),
                    getString(ResourceIds2.offlineMessage),
                    ResourceIds2.okButton,
                    null,
                )
        } else {
            val accountPage = ViaDriverApp.getConfigStore().config.features.webPages.accountPage
            val isNavigationEnabled = accountPage.navigation
            val toolbarBgColor = accountPage.getTopBarColor()

            val parameters = prepareWebViewParams(openDeepLink, accountPage.navigation)

            openWebViewScreen(
                screenNameId = ResourceIds2.accountPageTitle,
                isNavigationEnabled = isNavigationEnabled,
                toolbarBgColor = toolbarBgColor,
                url = accountUrl!!,
                parameters = parameters,
            )
        }
    }

    /**
     * The walk-on page gets the current location in its parameters, with navigation set to false.
     */
    private fun openAddRiderScreen() {
        val url = ViaDriverApp.getConfigStore().config.features.ride.addRider.addWalkOn.webPageLink

        openWalkOnWebViewScreen(
            url = url,
            parameters = prepareWebViewParams(null, false, locationViewModel.location.value),
        )
    }

    /**
     * When the flag is set, the item is launched through WebNavigator, and a false result shows
     * the error dialog. Otherwise the configured link opens.
     */
    private fun handleCustomMenuItemOne() {
        if (FeatureFlags.hasCustomMenuItemOneWithoutLink()) {
            if (!WebNavigator.launchCustomMenuItemOne(requireActivity())) {
                showErrorDialog()
            }
        } else {
            openCustomMenuItemOne()
        }
    }

    private fun openCustomMenuItemOne() {
        val customMenuItemOne = ViaDriverApp.getConfigStore().config.features.customMenuItemOne
        openCustomWebPage(
            customMenuItemOne.customMenuItemOneLink!!,
            customMenuItemOne.autoRefreshDelayInSeconds,
            customMenuItemOne.autoRefreshEnabled,
            customMenuItemOne.openInBrowser,
            ResourceIds2.customMenuItemOneTitle,
        )
    }

    /**
     * When openInBrowser is true, the URL goes to the system. Otherwise it opens in the in-app web
     * view styled by the webPages.other settings, with the caller's auto-refresh flag and delay.
     */
    private fun openCustomWebPage(
        url: String,
        autoRefreshDelay: Int,
        autoRefreshEnabled: Boolean,
        openInBrowser: Boolean,
        screenNameId: Int,
    ) {
        if (openInBrowser) {
            // context is the fragment's nullable context, passed on as-is.
            SystemIntents.openUrl(context, url)
        } else {
            val webpageFeature = ViaDriverApp.getConfigStore().config.features.webPages.other

            openWebViewScreen(
                screenNameId = screenNameId,
                isNavigationEnabled = webpageFeature.navigation,
                toolbarBgColor = webpageFeature.getTopBarColor(),
                isAutoRefreshEnabled = autoRefreshEnabled,
                autoRefreshDelay = autoRefreshDelay,
                url = url,
                parameters = prepareWebViewParams(null, webpageFeature.navigation),
            )
        }
    }

    private fun openCustomMenuItemTwo() {
        val customMenuItemTwo = ViaDriverApp.getConfigStore().config.features.customMenuItemTwo
        openCustomWebPage(
            customMenuItemTwo.customMenuItemTwoLink!!,
            customMenuItemTwo.autoRefreshDelayInSeconds,
            customMenuItemTwo.autoRefreshEnabled,
            customMenuItemTwo.openInBrowser,
            ResourceIds2.customMenuItemTwoTitle,
        )
    }

    /**
     * Same flow as handleCustomMenuItemOne, but gated by isCustomMenuItemTwoLinkMissing.
     */
    private fun handleCustomMenuItemTwo() {
        if (FeatureFlags.isCustomMenuItemTwoLinkMissing()) {
            if (!WebNavigator.launchCustomMenuItemTwo(requireActivity())) {
                showErrorDialog()
            }
        } else {
            openCustomMenuItemTwo()
        }
    }

    /**
     * Implemented by subclasses. The defaults here apply to every caller that omits an argument;
     * for example, autoRefreshDelay defaults to Int.MAX_VALUE and toolbarBgColor to 0.
     */
    abstract fun openWalkOnWebViewScreen(
        isIgnoreSslError: Boolean = false,
        isNavigationEnabled: Boolean = false,
        isExitOnBack: Boolean = false,
        toolbarBgColor: Int = 0,
        isAutoRefreshEnabled: Boolean = false,
        autoRefreshDelay: Int = Int.MAX_VALUE,
        isOnlyCameraAllowed: Boolean = false,
        url: String,
        parameters: HashMap<String, String>? = null,
    )

    /**
     * Takes the same parameters as openWalkOnWebViewScreen, plus screenNameId, the title resource,
     * which defaults to 0.
     */
    abstract fun openWebViewScreen(
        screenNameId: Int = 0,
        isIgnoreSslError: Boolean = false,
        isNavigationEnabled: Boolean = false,
        isExitOnBack: Boolean = false,
        toolbarBgColor: Int = 0,
        isAutoRefreshEnabled: Boolean = false,
        autoRefreshDelay: Int = Int.MAX_VALUE,
        isOnlyCameraAllowed: Boolean = false,
        url: String,
        parameters: HashMap<String, String>? = null,
    )

    /**
     * Follows the pattern of the other web-page openers: the link comes from the feature config,
     * and navigation and top bar color come from its webPages entry. Navigation is also passed
     * into the parameters.
     */
    private fun openTodayManifest() {
        val url = ViaDriverApp.getConfigStore().config.features.manifestToday.manifestTodayLink

        val manifestTodayPage = ViaDriverApp.getConfigStore().config.features.webPages.manifestTodayPage
        val isNavigationEnabled = manifestTodayPage.navigation
        val toolbarBgColor = manifestTodayPage.getTopBarColor()

        openWebViewScreen(
            screenNameId = ResourceIds2.todayManifestTitle,
            isNavigationEnabled = isNavigationEnabled,
            toolbarBgColor = toolbarBgColor,
            url = url,
            parameters = prepareWebViewParams(null, manifestTodayPage.navigation),
        )
    }

    private fun openTomorrowManifest() {
        val url = ViaDriverApp.getConfigStore().config.features.manifestTomorrow.manifestTomorrowLink
        val manifestTomorrowPage = ViaDriverApp.getConfigStore().config.features.webPages.manifestTomorrowPage

        val isNavigationEnabled = manifestTomorrowPage.navigation
        val toolbarBgColor = manifestTomorrowPage.getTopBarColor()

        openWebViewScreen(
            screenNameId = ResourceIds2.tomorrowManifestTitle,
            isNavigationEnabled = isNavigationEnabled,
            toolbarBgColor = toolbarBgColor,
            url = url,
            parameters = prepareWebViewParams(null, manifestTomorrowPage.navigation),
        )
    }

    /**
     * Shown on the activity's fragment manager, tagged with its class name.
     */
    private fun showMockServerSettings() {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        val fragment = MockServerSettingsFragment.newInstance()
        fragment.show(transaction, fragment::class.java.name)
    }

    private fun openPromoTracking() {
        val url = ViaDriverApp.getConfigStore().config.features.promoTracking.promoTrackingLink
        val promoTrackingPage = ViaDriverApp.getConfigStore().config.features.webPages.promoTrackingPage

        val isNavigationEnabled = promoTrackingPage.navigation
        val toolbarBgColor = promoTrackingPage.getTopBarColor()

        openWebViewScreen(
            screenNameId = ResourceIds2.promoTrackingTitle,
            isNavigationEnabled = isNavigationEnabled,
            toolbarBgColor = toolbarBgColor,
            url = url,
            parameters = prepareWebViewParams(null, promoTrackingPage.navigation),
        )
    }

    /**
     * Works like openPromoTracking, except that a null quickPayLink throws at !!.
     */
    private fun openQuickPay() {
        val url = ViaDriverApp.getConfigStore().config.features.quickPay.quickPayLink
        val quickPayPage = ViaDriverApp.getConfigStore().config.features.webPages.quickPayPage

        val isNavigationEnabled = quickPayPage.navigation
        val toolbarBgColor = quickPayPage.getTopBarColor()

        openWebViewScreen(
            screenNameId = ResourceIds2.quickPayTitle,
            isNavigationEnabled = isNavigationEnabled,
            toolbarBgColor = toolbarBgColor,
            url = url!!,
            parameters = prepareWebViewParams(null, quickPayPage.navigation),
        )
    }

    abstract fun openStudentIdScreen()
    abstract fun openRequestBreakScreen()

    /**
     * Uses the shared webPages.other styling.
     */
    private fun openShiftPlan() {
        val shiftPlanLink = ViaDriverApp.getConfigStore().config.features.shiftPlan.webPageLink
        val shiftPlanPage = ViaDriverApp.getConfigStore().config.features.webPages.other

        val isNavigationEnabled = shiftPlanPage.navigation
        val toolbarBgColor = shiftPlanPage.getTopBarColor()
        openWebViewScreen(
            screenNameId = ResourceIds2.shiftPlanTitle,
            isNavigationEnabled = isNavigationEnabled,
            toolbarBgColor = toolbarBgColor,
            url = shiftPlanLink,
            parameters = prepareWebViewParams(null, shiftPlanPage.navigation),
        )
    }

    abstract fun openReportScreen()

    abstract fun openSettingsScreen()

    /**
     * Scrolls to the first item before opening, so the menu opens at the top.
     */
    private fun openMenu() {
        recyclerView.scrollToPosition(0)
        drawerLayout.openDrawer(DrawerEdge.MENU.gravity)
    }

    private fun openMenuIfClosed() {
        if (!isMenuOpen()) {
            openMenu()
        }
    }

    abstract fun openSettingsHub()

    /**
     * Unlike the other openers, it passes no parameters, so the default null is used.
     */
    private fun openSupportPage() {
        val supportUrl = ViaDriverApp.getConfigStore().config.features.supportMenuItem.link
        val supportPage = ViaDriverApp.getConfigStore().config.features.webPages.other

        val isNavigationEnabled = supportPage.navigation
        val toolbarBgColor = supportPage.getTopBarColor()

        openWebViewScreen(
            screenNameId = ResourceIds2.supportTitle,
            isNavigationEnabled = isNavigationEnabled,
            toolbarBgColor = toolbarBgColor,
            url = supportUrl,
        )
    }

    private fun showEventValidationErrors() {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        val fragment = ValidatorErrorListFragment.create()
        fragment.show(transaction, fragment::class.java.name)
    }

    /**
     * Protected, so subclasses can call it; observeCarRental also calls it on goToViaCalTrigger.
     */
    protected fun openViaCalScreen() {
        val url = ViaDriverApp.getConfigStore().config.features.viaCal.webPageLink
        val other = ViaDriverApp.getConfigStore().config.features.webPages.other

        val isNavigationEnabled = other.navigation
        val toolbarBgColor = other.getTopBarColor()

        openWebViewScreen(
            screenNameId = ResourceIds2.viaCalTitle,
            isNavigationEnabled = isNavigationEnabled,
            toolbarBgColor = toolbarBgColor,
            url = url,
            parameters = prepareWebViewParams(null, other.navigation),
        )
    }

    abstract fun openRentalScreen(showLoadingUi: Boolean = true)

    /**
     * Locks the MENU edge closed before closing, so it cannot be dragged open during the close.
     * The onDrawerClosed listener in setupDrawer locks it again.
     */
    protected fun closeMenu() {
        drawerLayout.setDrawerLockMode(
            DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
            DrawerEdge.MENU.gravity,
        )
        drawerLayout.closeDrawer(DrawerEdge.MENU.gravity)
    }

    protected fun isMenuOpen(): Boolean = drawerLayout.isDrawerOpen(DrawerEdge.MENU.gravity)

    /**
     * Only the dialog field is affected; the consent dialog and loadingDialog stay open.
     */
    protected fun dismissCurrentDialog() {
        dialog?.dismiss()
        dialog = null
    }

    protected fun requestLocationRefresh() {
        locationViewModel.checkLocationState()
    }

    abstract fun exitScreen()

    private fun closeMenuIfOpen() {
        if (isMenuOpen()) {
            closeMenu()
        }
    }

    /**
     * The drawer closes with an animation, so onDrawerClosed runs after this assignment and finds
     * the action set.
     */
    private fun setPendingMenuAction(type: MenuItemType) {
        closeMenuIfOpen()
        pendingMenuAction = type
    }

    abstract fun refreshPlanView()

    abstract fun refreshDayPlanView()

    abstract fun openPlanScreen()

    abstract fun clearDayPlanState()

    abstract fun isRentalAvailable(): Boolean

    abstract fun openDayPlanScreen()

    /**
     * Menu visibility events open or close the drawer only when it is not already in that state.
     */
    private fun updateMenuVisibility(shouldShowMenu: Boolean) {
        if (shouldShowMenu) {
            openMenuIfClosed()
        } else {
            closeMenuIfOpen()
        }
    }

    /**
     * Passes the menu's analytics screen value as the source of the tap.
     */
    private fun endShift() {
        shiftViewModel.onEndShiftButtonTapped(AnalyticsScreen.MENU.analyticsValue)
    }

    /**
     * The install sheet is shown only when no shift is running.
     */
    private fun showShiftDialogIfNeeded() {
        val isShiftOn = shiftViewModel.isShiftOn()
        if (!isShiftOn) {
            requireActivity().supportFragmentManager.showInAppUpdateInstall()
        }
    }

    /**
     * Replaces any tracked dialog. Dismissing this one, by any means, tells the view model to
     * clear its error.
     */
    protected fun showShiftDialog() {
        dismissCurrentDialog()

        val dialogBinding = ShiftBinding2.inflate(layoutInflater)
        dialogBinding.setViewModel(shiftViewModel)
        dialogBinding.lifecycleOwner = this

        dialog =
            createCustomViewDialog(requireActivity(), dialogBinding.root, DrawableIds.imaging_garage_background1)
                ?.apply {
                    setOnDismissListener { shiftViewModel.dismissError() }
                }
    }

    /**
     * Replaces any tracked dialog with one bound to webViewModel.
     */
    private fun showErrorDialog() {
        dismissCurrentDialog()

        val dialogBinding = StopBottomSheetBinding.inflate(layoutInflater)
        dialogBinding.setViewModel(webViewModel)
        dialogBinding.lifecycleOwner = viewLifecycleOwner

        dialog = createCustomViewDialog(requireActivity(), dialogBinding.root, DrawableIds.imaging_garage_background1)
    }

    /**
     * Closes the menu before acting. RATE opens the store page. Terms and privacy open the URLs
     * from the base config in a sheet on the child fragment manager, throwing at !! if the URL is
     * null. Other link types do nothing.
     */
    private fun handleExtraMenuAction(clickedItem: LinkType) {
        closeMenuIfOpen()
        when (clickedItem) {
            LinkType.RATE -> SystemIntents.openPlayStore()

            LinkType.TERMS_OF_USE -> {
                val url = ViaDriverApp.getConfigStore().config.base.termsConditions
                childFragmentManager.showViaWebView(url!!, ResourceIds.termsConditionsTitle)
            }

            LinkType.PRIVACY_POLICY -> {
                val url = ViaDriverApp.getConfigStore().config.base.privacyPolicy
                childFragmentManager.showViaWebView(url!!, ResourceIds2.privacyPolicyTitle)
            }

            else -> {}
        }
    }

    /**
     * Plays the GO sound, then replaces any tracked dialog with the auto-logout one and records
     * that it was shown.
     */
    private fun showAutoLogoutDialog() {
        setDriverStatusGo()
        dismissCurrentDialog()

        val dialogBinding = AutoLogoutBinding.inflate(layoutInflater)
        dialogBinding.setViewModel(autoLogoutViewModel)
        dialogBinding.lifecycleOwner = this

        dialog = createCustomViewDialog(requireActivity(), dialogBinding.root, DrawableIds.imaging_garage_background1)
        autoLogoutViewModel.trackDialogShown()
    }

    abstract fun handleDropOffAll()

    abstract fun startLongPressTimer(
        duration: Long,
        onLongClick: Runnable,
    )

    /**
     * Must be ready before setupObservers, which uses them in setupDrawer, setupMenu and
     * setupMotionTransitions.
     */
    abstract val drawerLayout: DrawerLayout
    abstract val recyclerView: RecyclerView
    abstract val motionLayout: MotionLayout
    abstract fun refreshMenuView()
    abstract val menuContent: MenuScreen

    /**
     * Drops the adapter together with the view; setupMenu builds a new one for the next view.
     */
    override fun onDestroyView() {
        menuAdapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Calls resetTimersIfIdle with true each time the fragment resumes; onStop is its
        // counterpart.
        autoLogoutViewModel.resetTimersIfIdle(true)
    }

    override fun onStop() {
        super.onStop()
        // The timers stop whenever the fragment stops and are reset again in onResume.
        autoLogoutViewModel.stopLogoutTimers()
    }

    companion object {
        /** A dialog button that only closes its dialog. */
        @JvmStatic
        fun dismissDialogListener(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
