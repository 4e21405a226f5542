package app.dayplan

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.cityconfig.FeatureFlags
import app.stoptimer.StopTimerState
import app.stoptimer.StopTimerUiData
import app.util4.VoidSingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.EarlyLeaveStationTolerance
import via.driver.v2.analytics.events.MoreOptionsMenuButtonTapped
import via.driver.v2.analytics.events.MoreOptionsMenuDismiss
import via.driver.v2.analytics.events.MoreOptionsMenuDisplay
import via.driver.v2.stops.StopPointUiData

/**
 * View model that houses the state of the more options menu.
 */
class MoreOptionsViewModel(application: Application) : ViaAndroidViewModel(application) {

    private var stopPointData: StopPointUiData? = null
    private var timerData: StopTimerUiData? = null
    private var selectedType: MoreOptionsType? = null

    private val menuItemsSource = MutableLiveData<List<MoreOptionsType>>()

    /**
     * Observers always get the list in index order, whatever order the items were added in.
     */
    val menuItems: LiveData<List<MoreOptionsType>> = menuItemsSource.map(SortByIndex)

    val closeEvent = VoidSingleLiveEvent()

    val leaveStationEvent = VoidSingleLiveEvent()

    val openScannerEvent = VoidSingleLiveEvent()

    private val addRiderVisibilityData = MutableLiveData<Boolean>()

    val addRiderVisibility: LiveData<Boolean>
        get() = addRiderVisibilityData

    private val dropOffAllVisibilityData = MutableLiveData<Boolean>()

    val dropOffAllVisibility: LiveData<Boolean>
        get() = dropOffAllVisibilityData

    val searchStudentEvent = VoidSingleLiveEvent()

    private var hasActiveDropoff = false

    /**
     * Listener responsible for reacting to updates coming from the more options adapter.
     * @see MoreOptionsAdapter
     */
    val listener: MoreOptionsListener = object : MoreOptionsListener {
        // A tap only records the choice and closes the sheet; the matching action runs later in
        // onDismiss, once the sheet is fully gone.
        override fun onOptionTapped(type: MoreOptionsType) {
            this@MoreOptionsViewModel.logEvent(
                MoreOptionsMenuButtonTapped(
                    stopPointData?.stopId,
                    type.analyticsString
                )
            )
            selectedType = type
            fireCloseEvent()
        }
    }

    /**
     * Instructs the UI to close the more options menu.
     */
    fun fireCloseEvent() {
        closeEvent.postNullValue()
    }

    /**
     * Shows only the config-driven items, without the leave-station and scanner entries that
     * updateMenuItems adds, and assigns even if nothing changed.
     */
    fun reloadMenuItems() {
        menuItemsSource.value = buildMenuItems()
    }

    fun onHasActiveDropoffsChanged(hasActiveDropoff: Boolean) {
        // Recomputes only on an actual change. It switches to the main thread because
        // updateMenuItems assigns LiveData.value, which must happen there.
        if (this.hasActiveDropoff != hasActiveDropoff) {
            this.hasActiveDropoff = hasActiveDropoff
            viewModelScope.launch(Dispatchers.Main) {
                updateMenuItems()
            }
        }
    }

    /**
     * Notifies the view model that the bottom sheet has been completely dismissed and presents
     * another UI component as needed.
     */
    fun onDismiss() {
        logEvent(MoreOptionsMenuDismiss(stopPointData?.stopId))
        selectedType?.let {
            when (it) {
                MoreOptionsType.ADD_RIDER -> showAddRider()
                MoreOptionsType.DROPOFF_ALL -> showDropOffAll()
                MoreOptionsType.LEAVE_STATION -> leaveStationEvent.postNullValue()
                MoreOptionsType.SEARCH_STUDENT -> searchStudentEvent.postNullValue()
                MoreOptionsType.OPEN_SCANNER -> openScannerEvent.postNullValue()
                else -> {}
            }
        }
        // Cleared so that a later dismiss without a new tap triggers no action.
        selectedType = null
    }

    /**
     * Assigns the current stop point data and updates the menu items.
     * @param stopPointData the current stop point
     */
    fun setStopPointData(stopPointData: StopPointUiData?) {
        // Calls updateMenuItems directly, so this must run on the main thread; the same holds for
        // setTimerData.
        this.stopPointData = stopPointData
        updateMenuItems()
    }

    /**
     * Assigned the current stop timer data for use to determine whether leave station should be
     * displayed as an option.
     * @param timerData the current stop point timer data
     */
    fun setTimerData(timerData: StopTimerUiData?) {
        this.timerData = timerData
        updateMenuItems()
    }

    /**
     * Shows the add rider button.
     */
    fun showAddRider() {
        // Assigns LiveData.value, so this must be called on the main thread.
        addRiderVisibilityData.value = true
    }

    /**
     * Hides the add rider button.
     */
    fun hideAddRider() {
        addRiderVisibilityData.value = false
    }

    /**
     * Does nothing unless a stop is set and is arrived or pending; the previous menu then stays as
     * it was.
     */
    private fun updateMenuItems() = stopPointData?.takeIf {
        it.isArrivedOrPending
    }?.let {
        val updatedItems = arrayListOf<MoreOptionsType>()
        if (it.isRideStop) {
            val features = ViaDriverApp.getConfigStore().config.features.ride
            val addRiderEnabled = features.addRider.enabled || FeatureFlags.isAddRiderOverride()
            val calraTiaConfig = ViaDriverApp.getConfigStore()
                .config.features.ride.performingTasks.calraTia
            val calraTiaEnabled = calraTiaConfig.phoneScanningEnabled && it.isQrScanAvailable
            // Leave station is offered when the stop timer is running and early leave is allowed,
            // or when this stop supports QR scanning.
            val timerRunning =
                timerData?.timerState == StopTimerState.TIMER_RUNNING &&
                    features.leaveStation.earlyLeaveTolerance != EarlyLeaveStationTolerance.NOT_ALLOWED
            if (timerRunning || (updatedItems.size > 0 && addRiderEnabled) || calraTiaEnabled) {
                updatedItems.add(MoreOptionsType.LEAVE_STATION)
            }

            // The scanner option is offered only when phone scanning is on but this stop has no QR scan
            if (calraTiaConfig.phoneScanningEnabled && !calraTiaEnabled) {
                updatedItems.add(MoreOptionsType.OPEN_SCANNER)
            }
        }
        // Config items come after the computed ones; SortByIndex decides the final position, not
        // this order.
        updatedItems.addAll(buildMenuItems())

        val currentItems = menuItemsSource.value ?: listOf()
        // Compared as sets, so a list that differs only in order or repeated entries is not posted
        // again; for example, [A, B] and [B, A, A] count as equal.
        val hasEqualElements = currentItems.containsAll(updatedItems) && updatedItems.containsAll(currentItems)

        if (!hasEqualElements) {
            menuItemsSource.value = updatedItems
        }
    }

    private fun buildMenuItems(): List<MoreOptionsType> =
        ViaDriverApp.getConfigStore().config.features.ride.moreOptionsMenu.moreOptionsMenuItems.mapNotNull(
            ::parseMenuItem
        )

    private fun parseMenuItem(item: String): MoreOptionsType? {
        // An unknown config id gives null, and mapNotNull in buildMenuItems drops it.
        val type = MoreOptionsType.findByCityConfigId(item)
        // Drop-off all needs both the feature flag and an active drop-off;
        // onHasActiveDropoffsChanged rebuilds the menu when the latter changes.
        if (type == MoreOptionsType.DROPOFF_ALL) {
            if (!FeatureFlags.isDropoffAllEnabled() || !hasActiveDropoff) {
                return null
            }
        }
        return type
    }

    /**
     * Instructs the UI to display the drop off all button.
     * @see dropOffAllVisibility
     */
    private fun showDropOffAll() {
        dropOffAllVisibilityData.value = true
    }

    /**
     * Instructs the UI to hide the drop off all button.
     * @see dropOffAllVisibility
     */
    fun hideDropOffAll() {
        dropOffAllVisibilityData.value = false
    }

    /**
     * Reports to analytics that the more options menu was just displayed to the user.
     */
    fun onDisplay() = logEvent(
        MoreOptionsMenuDisplay(
            stopPointData?.stopId,
            menuItemsSource.value?.map { it.analyticsString }
        )
    )

    /**
     * Sorts the more options items by their [MoreOptionsType.index].
     */
    private object SortByIndex : Function1<List<MoreOptionsType>, List<MoreOptionsType>> {

        private object ItemComparator : Comparator<MoreOptionsType> {
            override fun compare(a: MoreOptionsType, b: MoreOptionsType): Int =
                compareValues(a.index, b.index)
        }

        override fun invoke(items: List<MoreOptionsType>): List<MoreOptionsType> {
            // sortedWith returns a new list and leaves the source list unsorted, which is the
            // order onDisplay reports.
            return items.sortedWith(ItemComparator)
        }
    }
}
