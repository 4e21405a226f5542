/*
 * Drives the driver menu from shift state. Each shift status from the repository's flow is copied
 * into private fields, then the header is rebuilt and the list is rebuilt in a coroutine. The base
 * class's hooks answer from those fields and from the feature flags. Taps on three row types
 * publish a dialog event that the UI must reset with clearDialogEvent, so the same event is not
 * handled twice. buildMenuItems adds or removes three optional rows on each rebuild.
 */
package via.driver.menu.v3

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LiveData
import app.menu.ui.MenuFeatureFlags
import app.menu.ui.MenuFeatures
import app.menu.ui.MenuHeaderUiData
import app.menu.ui.MenuItemType
import via.driver.R
import app.shift.ui.ShiftStatusUIData
import app.sheets.getDriverInfo
import kotlinx.coroutines.launch
import javax.inject.Inject
import via.driver.v2.analytics.events.MenuHeaderDriverNameTapped
import via.driver.v2.model.shift.ShiftType
import via.driver.v2.network.account.DriverInfoUiData
import via.driver.v2.plan.PlanAndRouteRepository

class MenuViewModelV2
@Inject
constructor(
    application: Application,
    planAndRouteRepository: PlanAndRouteRepository,
    config: MenuFeatureFlags,
) : MenuBaseViewModel(application) {
    // Holds a header snapshot that is pushed only by refreshMenu; null means nothing is pending,
    // and clearMenuState restores that.
    private val menuState = MutableLiveData<MenuHeaderUiData?>()

    private val dialogEvents = MutableLiveData<MenuDialogType?>()

    private var routeName: String? = null
    // Stays PREBOOKED until the first status arrives, and again whenever a status has no shift
    // type, so isOffline() reports true in that state.
    private var shiftType: ShiftType = ShiftType.PREBOOKED

    // Objects that tell the UI which dialog to open; dialogEvents holds null when there is none.
    sealed class MenuDialogType {
        object EndShift : MenuDialogType()

        object Logout : MenuDialogType()

        object StudentId : MenuDialogType()
    }

    // Copied from the shift status. isLoggedIn and isOnShift both return this value.
    private var shiftActive = false
    private var tripActive = false

    private var hasActiveDropoff = false
    private var shiftNumber: String? = null


    // Declared as var so resetConfig can swap it out; features and every flag check read the
    // current value.
    private var menuConfig = config

    // ---- Public observables ----

    val menuStateLiveData: LiveData<MenuHeaderUiData?> = menuState
    val dialogEventLiveData: LiveData<MenuDialogType?> = dialogEvents

    override val features: MenuFeatures
        get() = menuConfig

    init {
        // The collection runs in viewModelScope, so it stops when the ViewModel is cleared. Each
        // emission rewrites the shift fields before any rebuild runs.
        viewModelScope.launch {
            planAndRouteRepository.shiftStateFlow.collect { shiftStatus: ShiftStatusUIData ->
                applyShiftStatus(shiftStatus)
            }
        }
        loadMenuItems()
    }

    override fun onMenuItemClicked(type: MenuItemType) {
        when (type) {
            // The dialog event is set before the base handling runs, so an observer of
            // dialogEventLiveData sees it first.
            MenuItemType.TYPE_STUDENT_ID -> showDialog(MenuDialogType.StudentId)
            MenuItemType.END_SHIFT -> showDialog(MenuDialogType.EndShift)
            MenuItemType.LOGOUT -> showDialog(MenuDialogType.Logout)
            else -> {}
        }
        super.onMenuItemClicked(type)
    }

    fun onHasActiveDropoffsChanged(active: Boolean) {
        // An unchanged value returns early, so a repeated report does not trigger a list rebuild.
        if (hasActiveDropoff != active) {
            setHasActiveDropoff(active)
            viewModelScope.launch { updateListItems() }
        }
    }

    fun clearMenuState() {
        menuState.setValue(null)
    }

    fun clearDialogEvent() {
        dialogEvents.setValue(null)
    }

    override fun canShowMenu(): Boolean =
        !isLoggedIn()

    override fun isDarkTheme(): Boolean =
        tripActive

    override fun isDayPlanAvailable(): Boolean =
        menuConfig.dayPlanEnabled

    override fun hasSupport(): Boolean =
        menuConfig.isSupportItemEnabled

    override fun hasAccountFeature(): Boolean =
        menuConfig.isDriverAccountEnabled

    override fun isLoggedIn(): Boolean = shiftActive

    // The base reads this as "on shift" (the end-shift row's title and analytics), as V1 does.
    override fun isOnShift(): Boolean = shiftActive

    // After this call, features and all flag checks use a default-constructed MenuFeatureFlags,
    // not the injected one.
    fun resetConfig() {
        menuConfig = MenuFeatureFlags()
    }

    // Only fixed-line shifts show a driver name in the header, and that name is the run name taken
    // from the last status.
    override fun hasDriverName(): Boolean =
        shiftType == ShiftType.FIXED_LINE

    override fun getDriverName(): String? =
        routeName

    fun setRouteName(name: String?) {
        routeName = name
    }

    // Example: with spontaneous break enabled, a driver logged in on a FIXED_LINE shift gets
    // false, and the same driver on a FLEX shift gets true.
    override fun hasBreakFeature(): Boolean =
        !isSpontaneousBreakEnabled || !isLoggedIn() || shiftType == ShiftType.FLEX

    override fun isOffline(): Boolean =
        shiftType == ShiftType.PREBOOKED

    override fun isEndShiftAllowed(): Boolean =
        !isLoggedIn()

    override fun refreshMenu() {
        // Logs the current header title, which may be null, then republishes a copy of the header
        // through menuState.
        logEvent(MenuHeaderDriverNameTapped(headerLiveData.value?.title))
        menuState.setValue(headerLiveData.value?.copy())
    }

    private fun applyShiftStatus(status: ShiftStatusUIData) {
        shiftActive = status.isActive
        // The license plate is stored as shiftNumber and is also passed to the header as the
        // plate.
        shiftType = status.shiftType ?: ShiftType.PREBOOKED
        shiftNumber = status.licensePlate

        setRouteName(status.runName)
        updateHeader(status)
        viewModelScope.launch { updateListItems() }
    }

    private fun updateHeader(status: ShiftStatusUIData) {
        // The header name uses displayName and falls back to firstName. If there is no driver
        // info, the name is null.
        val info: DriverInfoUiData? = context.getDriverInfo()
        val name =
            info?.displayName ?: info?.firstName

        // The plate is always shown and can never be changed here. The on-shift flag comes
        // straight from the status, not from the stored field.
        updateHeader(
            driverName = name,
            isOnShift = status.isActive,
            plate = status.licensePlate,
            lineId = status.lineName,
            showPlate = true,
            isPlateChangeable = false,
        )
    }

    private fun showDialog(type: MenuDialogType) {
        dialogEvents.setValue(type)
    }

    private fun setHasActiveDropoff(active: Boolean) {
        if (hasActiveDropoff != active) {
            hasActiveDropoff = active
            viewModelScope.launch { updateListItems() }
        }
    }

    protected override suspend fun loadDefaultMenuItems(): MutableMap<MenuItemType, MenuItem.ListMenuItem> =
        super.loadDefaultMenuItems().toMutableMap()

    // The base list is built first. Each of the three optional rows is added only when its
    // conditions hold and no entry for it exists yet, so an entry that already exists is kept as
    // it is. When a row's conditions fail, the row is removed. Example: a logged-out driver gets
    // none of the three rows.
    protected override suspend fun buildMenuItems(
        current: MutableMap<MenuItemType, MenuItem.ListMenuItem>,
    ): MutableMap<MenuItemType, MenuItem.ListMenuItem> {
        val updated = super.buildMenuItems(current)

        // Drop off all
        if (isLoggedIn() && menuConfig.isDropOffAllEnabled && hasActiveDropoff) {
            val type = MenuItemType.DROP_OFF_ALL
            if (updated[type] == null) {
                updated[type] =
                    MenuItem.ListMenuItem(
                        type = type,
                        text = getString(R.string.label_send_dropoff_all),
                        defaultIcon = R.drawable.ic_drop_off_all,
                        backgroundTint = R.color.menu_icon_tint,
                        analyticsRes = R.string.drop_off_all_section,
                    )
            }
        } else
            updated.remove(MenuItemType.DROP_OFF_ALL)

        // Student ID

        if (isLoggedIn() && menuConfig.isPerformPickupDropoffByIdTypingEnabled) {
            val type = MenuItemType.TYPE_STUDENT_ID
            if (updated[type] == null) {
                updated[type] =
                    MenuItem.ListMenuItem(
                        type = type,
                        text = getString(R.string.label_student_id),
                        defaultIcon = R.drawable.ic_student_id,
                        backgroundTint = R.color.menu_icon_tint,
                        analyticsRes = R.string.student_id_section,
                    )
            }
        } else {
            updated.remove(MenuItemType.TYPE_STUDENT_ID)
        }

        // Add rider
        if (isLoggedIn() && menuConfig.isAddWalkOnEnabledInMenu) {
            val type = MenuItemType.ADD_RIDER
            if (updated[type] == null) {
                updated[type] =
                    MenuItem.ListMenuItem(
                        type = type,
                        text = getString(R.string.label_add_rider),
                        defaultIcon = R.drawable.ic_add_rider,
                        analyticsRes = R.string.add_rider_section,
                    )
            }
        } else {
            updated.remove(MenuItemType.ADD_RIDER)
        }

        // The list is returned after all three rows have been added or removed.
        return updated
    }
}
