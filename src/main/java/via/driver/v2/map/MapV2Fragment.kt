package via.driver.v2.map

import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.model2.SpontaneousBreakViewModel
import app.dayplan.MoreOptionsViewModel
import app.dismissal.SubServiceViewModel
import app.map.overlay.ThemeViewModel
import app.model.DetectPassedStopsViewModel
import app.navigation.ui.MapCameraViewModel
import app.navigation.ui.MapIconSelector
import app.plan.changes.StopsBaseData
import app.plan.changes.TasksChangesViewModel
import app.calratia.KeyboardScannerViewModel
import app.res.ResourceIds
import app.res.ResourceStrings
import app.ride.map.BitmapUtils
import app.sheets.MapScreen
import app.sheets.showDayPlanFixedLine
import app.sheets.showDayPlanSingleShift
import app.sheets.showStopPointDetails
import app.sheets.showStoplessTasksDetails
import app.stoptimer.StopTimerViewModel
import app.storage.showMessageDialog
import app.timeliness.TimelinessNotificationViewModel
import app.ui.binding.MainBinding
import app.ui.binding.TitleBinding
import app.webview.WebViewUtil
import banner.BannerModel
import comments.CommentsOnShiftViewModel
import dagger.hilt.android.AndroidEntryPoint
import map.render.MapViewHostBase
import map.render.MapViewItem
import maps.overlays.MarkerOptions
import navhelpers.navigateSafe
import navigation.NavControllerProvider
import ui.joystick.FakeLocationGeneratorViewModel
import via.driver.general.ViaDriverApp
import via.driver.v2.analytics.data.InShiftDataViewModel
import via.driver.v2.analytics.events.DetailsScreenDisplayTrigger
import via.driver.v2.bottombar.BottomBarViewModel
import via.driver.v2.datatracking.DataTrackingViewModel
import via.driver.v2.forceupdate.InAppUpdateViewModel
import via.driver.v2.itxpt.avms.AvmsServiceViewModel
import via.driver.v2.itxpt.inventory.InventoryServiceViewModel
import via.driver.v2.markers.StopsMarkersViewModel
import via.driver.v2.navigation.ExternalNavigationViewModel
import via.driver.v2.polyline.PolylineViewModel
import via.driver.v2.settings.SettingsV2ViewModel
import via.driver.v2.snapper.SnapperViewModel
import via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel
import via.driver.v2.stops.CurrentStopPointViewModel
import via.driver.v2.stops.StopsViewModel
import via.driver.v2.stops.StudentsScanningViewModel
import via.driver.v2.switchShift.AutoSwitchShiftViewModel
import via.driver.v2.vehicle.RiderCountViewModel

@AndroidEntryPoint
class MapV2Fragment : Hilt_MapV2Fragment<MainBinding>() {

    /**
     * Lazy delegates that call requireActivity() throw if first read before attach or after
     * detach.
     */
    private val fragmentNavigator by lazy {
        ViewModelProviders.of(this).get(MapScreen::class.java)
    }
    private val mainViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(MapIconSelector::class.java)
    }
    private val mapCameraViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(MapCameraViewModel::class.java)
    }
    private val settingsViewModel: SettingsV2ViewModel by activityViewModels()
    private val shiftViewModelDelegate by lazy {
        ViewModelProviders.of(this).get(ThemeViewModel::class.java)
    }
    private val externalNavigationViewModel: ExternalNavigationViewModel by activityViewModels()

    private val stopSelectionViewModel by lazy {
        // Delegates to the fragment's default factory, but the store is this fragment's own, so
        // the instance is dropped with the fragment.
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                defaultViewModelProviderFactory.create(modelClass)
        }).get(TimelinessNotificationViewModel::class.java)
    }

    private val mapStateViewModel by lazy {
        // Activity scope with the activity's factory: the same instance any other screen of this
        // activity gets for MoreOptionsViewModel.
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                requireActivity().defaultViewModelProviderFactory.create(modelClass)
        }).get(MoreOptionsViewModel::class.java)
    }

    private val stopTaskViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(StopsViewModel::class.java)
    }

    private var mapController: ArrowsAndToolTipViewModel? = null
    private val accountViewModel by lazy {
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                defaultViewModelProviderFactory.create(modelClass)
        }).get(TasksChangesViewModel::class.java)
    }

    private val bottomBarViewModel: BottomBarViewModel by viewModels()

    private val routePlanViewModel by lazy {
        ViewModelProviders.of(this).get(FakeLocationGeneratorViewModel::class.java)
    }
    private val snapperViewModel by activityViewModels<SnapperViewModel>()

    private val polylineViewModel by activityViewModels<PolylineViewModel>()
    private val stopsMarkersViewModel by activityViewModels<StopsMarkersViewModel>()

    /**
     * The owner is the activity, so this instance is shared with other screens in the same
     * activity and outlives this fragment's view.
     */
    private val currentStopPointViewModel by viewModels<CurrentStopPointViewModel>(ownerProducer = {
        requireActivity()
    })

    private val activityViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(KeyboardScannerViewModel::class.java)
    }

    private val riderCountViewModel by activityViewModels<RiderCountViewModel>()

    private val routeViewModel by lazy {
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                requireActivity().defaultViewModelProviderFactory.create(modelClass)
        }).get(StopTimerViewModel::class.java)
    }

    private val scanningViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(SpontaneousBreakViewModel::class.java)
    }

    private val studentsScanningViewModel by activityViewModels<StudentsScanningViewModel>()

    private val stoplessTasksViewModel by lazy {
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                requireActivity().defaultViewModelProviderFactory.create(modelClass)
        }).get(StoplessTasksDetailsViewModel::class.java)
    }

    private val avmsServiceViewModel by activityViewModels<AvmsServiceViewModel>()

    private val detailsViewModelDelegate by activityViewModels<InventoryServiceViewModel>()

    private val autoSwitchShiftViewModel: AutoSwitchShiftViewModel by activityViewModels()

    private val bottomBarViewModelDelegate by lazy {
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                requireActivity().defaultViewModelProviderFactory.create(modelClass)
        }).get(SubServiceViewModel::class.java)
    }

    private val activeDialog by activityViewModels<InShiftDataViewModel>()
    private var animator: ObjectAnimator? = null

    // Counts the progress bar down from the current timer value to zero.
    private val progressAnimator by lazy {
        // The start value is read only once, on first access, so later changes to progressTimer do
        // not move the animation's starting point.
        ObjectAnimator.ofInt(
            binding.infoPanel.cancelReservation,
            "progress",
            currentStopPointViewModel.progressTimer.value,
            0
        )
    }
    private val bottomBarDelegate by lazy { ViewModelProvider(requireActivity()).get(UiTask::class.java) }

    private val vanLocationViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(BannerModel::class.java)
    }
    private val inAppUpdateViewModel by activityViewModels<InAppUpdateViewModel>()
    private val locationDelegate by lazy {
        ViewModelProviders.of(requireActivity()).get(MarkerManager::class.java)
    }
    private var mapViewHost: MapViewHostBase<Any, MapViewItem<*>, ViewDataBinding>? = null
    private val detectPassedStopsViewModel by lazy {
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                requireActivity().defaultViewModelProviderFactory.create(modelClass)
        }).get(DetectPassedStopsViewModel::class.java)
    }

    /**
     * This factory builds the model by reflection, so CommentsOnShiftViewModel needs an accessible
     * no-argument constructor. Creation happens only when the activity store has no instance yet.
     */
    private val bottomSheetViewModel by lazy {
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                modelClass.getDeclaredConstructor().newInstance()
        }).get(CommentsOnShiftViewModel::class.java)
    }

    private val dataTrackingViewModel by activityViewModels<DataTrackingViewModel>()

    private fun dismissDialogs() {
        childFragmentManager.showDayPlanSingleShift()
    }

    private fun dismissChildDialogs() {
        childFragmentManager.showDayPlanFixedLine()
    }

    private fun openRentalWebView() {
        val rentalMenuItemLink = ViaDriverApp.getConfigStore().getConfig().features.rentalMenuItem.rentalMenuItemLink
        val webPages = ViaDriverApp.getConfigStore().getConfig().features.webPages.other
        val navigation = webPages.navigation
        val topBarColor = webPages.topBarColor
        // The headers and the navigation argument below come from the same webPages.navigation
        // flag, so they always agree.
        val headers = WebViewUtil.buildHeaders(showNavigation = webPages.navigation)

        // A null or empty link makes this a no-op, with no navigation and no message.
        if (!rentalMenuItemLink.isNullOrEmpty()) {
            val directions = MapV2FragmentDirections.actionMapV2FragmentToRentalWebViewFragment(
                rentalMenuItemLink,
                false,
                false,
                topBarColor,
                false,
                Int.MAX_VALUE,
                true,
                headers,
                ResourceStrings.rental_web_view_title,
                navigation,
            )
            // Skips navigation when the fragment is detached and has no activity.
            activity?.let {
                NavControllerProvider.findNavController(it, ResourceIds.nav_host_fragment)
                    .navigateSafe(directions)
            }
        }
    }

    private fun buildTooltipMarker(tooltipData: ToolTipData): MarkerOptions {
        // A new binding is inflated per call. The marker shows only the bitmap made from it, so
        // title and count must be set before conversion.
        val tooltipBinding = TitleBinding.inflate(layoutInflater)
        tooltipBinding.title = tooltipData.streetName
        tooltipBinding.count = tooltipData.iconRes
        // Gives the binding a lifecycle owner before the view is rendered to a bitmap.
        tooltipBinding.lifecycleOwner = this

        val bitmap = BitmapUtils.toBitmap(tooltipBinding.root)
        return tooltipData.markerOptions.icon(bitmap)
    }
    private fun requestOverlayPermission() {
        val overlayIntent =
            Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:${requireContext().packageName}"),
            )
        // The intent is started from the activity, so request code 104 comes back to the
        // activity's onActivityResult, not this fragment's.
        requireActivity().startActivityForResult(overlayIntent, 104)
    }

    private fun showSupportDialog() {
        // Also uses the activity's manager, like openDetailsScreen.
        requireActivity().supportFragmentManager.showStoplessTasksDetails(false, true, true)
    }

    private fun updateProgressDialog(shouldShowProgressDialog: Boolean?) {
        // A null flag is handled like false, so the dialog is dismissed.
        if (shouldShowProgressDialog == true) {
            loadingDialog = requireActivity().showMessageDialog(ResourceStrings.progress_message)
        } else {
            // The safe call means dismissing does nothing when no dialog has been shown yet.
            loadingDialog?.dismiss()
        }
    }

    private fun handleStopsUpdate(stopsUpdate: StopsBaseData?) {
        // Shows the van location only when on shift. A null update or an off-shift one leaves it
        // untouched, because nothing here hides it.
        if (stopsUpdate?.isOnShift == true) vanLocationViewModel.show()

        // A null update counts as having stop tasks, so the tooltip is hidden.
        val show = stopsUpdate?.hasNoStopTasks() ?: false
        stoppedDriverTooltipManager.setShowingState(show)

        // Receives the same flag as the tooltip above, which is true only when there are no stop
        // tasks.
        mapStateViewModel.onHasActiveDropoffsChanged(show)
    }

    private fun openDetailsScreen(
        id: String,
        trigger: DetailsScreenDisplayTrigger,
        shouldAutoOpenTaskInfo: Boolean,
        shouldAutoOpenRiderCounter: Boolean,
    ) {
        // Shown on the activity's fragment manager, not the child one, so the details screen does
        // not depend on this fragment's child fragments.
        requireActivity().supportFragmentManager.showStopPointDetails(
            id,
            trigger,
            shouldAutoOpenTaskInfo,
            shouldAutoOpenRiderCounter,
        )
    }
}
