/*
 * Runs the driver menu on top of MenuBaseViewModel. It starts from the base default items and adds
 * items gated by MenuConfig flags, such as inbox, earnings and history. On each rebuild it adds or
 * removes the items whose visibility depends on login, shift, break, connectivity and feature
 * state. State changes arrive through public methods or property setters, which record the new
 * state and then launch updateListItems in viewModelScope. Single-item edits (inbox count, line
 * text, break pending tint, cancel ride text) copy the current map, replace one entry and publish
 * the copy through setMenuItems or updateListItems. The inbox listener is registered in init and
 * removed in onCleared.
 */
package via.driver.menu.v3

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.cityconfig.FeatureFlags
import com.leanplum.callbacks.InboxChangedCallback
import app.common.AnalyticsTracker
import kotlinx.coroutines.launch
import app.menu.ui.MenuConfig
import app.menu.ui.MenuFeatures
import app.menu.ui.MenuItemType
import app.menu.ui.MenuItemType.ACCOUNT
import app.menu.ui.MenuItemType.ADD_A_RIDE
import app.menu.ui.MenuItemType.APP_INBOX
import app.menu.ui.MenuItemType.CANCEL_RIDE
import app.menu.ui.MenuItemType.DRD
import app.menu.ui.MenuItemType.DRR
import app.menu.ui.MenuItemType.EARNINGS
import app.menu.ui.MenuItemType.END_BREAK
import app.menu.ui.MenuItemType.HISTORY
import app.menu.ui.MenuItemType.LINE
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIds2
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp
import via.driver.menu.v3.MenuItem.ListMenuItem
import via.driver.model.driver.ShiftStatus
import via.driver.model.network.ConnectivityStatus

/**
 * config supplies both the flags read in this class and the features exposed to the base class.
 */
class MenuViewModelV1(
    application: Application,
    private val config: MenuConfig
) : MenuBaseViewModel(application) {

    /**
     * Set together with breakTask only through updateBreak; both feed hasBreakFeature and
     * isEndBreakVisible.
     */
    private var onBreak = false
    private var breakTask = false
    /**
     * Every assignment launches a menu rebuild, even one that repeats the current value, because
     * there is no equality check here as there is for currentShiftStatus.
     */
    var isCancelRideAvailable = false
        set(value) {
            field = value
            viewModelScope.launch {
                updateListItems()
            }
        }

    // Changing the shift status refreshes the menu items
    private var currentShiftStatus = ShiftStatus.OFF
        set(value) {
            // The equality guard means a repeated status triggers no rebuild, though
            // updateShiftStatus still refreshes the header every time.
            if (field != value) {
                field = value
                viewModelScope.launch {
                    updateListItems()
                }
            }
        }

    private var currentPlate: String? = null
    /**
     * Stored by setPlate and read only when updateShiftStatus builds the header, so setting it
     * alone refreshes nothing.
     */
    private var plate: String? = null

    /**
     * Reads the current unread count and republishes the map only when an APP_INBOX item exists
     * and its count differs, so repeated notifications with the same count produce no update. When
     * config disables the inbox, the item is absent and nothing happens.
     */
    private val inboxListener = InboxChangedListener {
        viewModelScope.launch {
            menuItemsMap.value?.let { items ->
                items[MenuItemType.APP_INBOX]?.let { inboxItem ->
                    val inboxCount = AnalyticsTracker.getInstance().unreadInboxCount
                    if (inboxItem.count != inboxCount) {
                        // toMutableMap builds a new map, so the published value is a fresh
                        // instance rather than the current map mutated in place.
                        val newItems = menuItemsMap.value?.toMutableMap()?.apply {
                            put(APP_INBOX, inboxItem.copy(count = inboxCount))
                        }
                        newItems?.let(::setMenuItems)
                    }
                }
            }
        }
    }

    /**
     * If an inbox callback fires before the map has a value, the null check on menuItemsMap drops
     * it.
     */
    init {
        loadMenuItems()
        AnalyticsTracker.getInstance().addInboxListener(inboxListener)
    }

    fun getDriverId(): String? = AppContext.getConfigAdapter().getDriverId()

    /**
     * In Kotlin, && binds tighter than ||. Example with spontaneous breaks disabled: logged in,
     * off shift, canStartShift true and onBreak false makes every term false, so the result is
     * false. With spontaneous breaks enabled, being on break counts only while no spontaneous
     * break is scheduled.
     */
    override fun hasBreakFeature(): Boolean {
        return if (isSpontaneousBreakEnabled) {
            !isLoggedIn() || isOnShift() || onBreak && !isSpontaneousBreakScheduled
        } else {
            onBreak && !config.isBreakTaskEnabled() && breakTask || !isLoggedIn() || !canStartShift() || isOnShift() || onBreak
        }
    }

    private fun isAddARideAvailable() = FeatureFlags.isAnonymousRiderEnabled() && isLoggedIn()

    private fun canStartShift() = config.canStartShift()

    /**
     * On shift the new cancel ride flag applies, and off shift the legacy flag applies. Both also
     * require isCancelRideAvailable and a connected monitor, so losing connectivity hides the item
     * on the next rebuild.
     */
    private fun isCancelRideVisible() = if (isOnShift()) {
        isCancelRideNewAvailable()
    } else {
        isCancelRideLegacyAvailable()
    }

    private fun isCancelRideLegacyAvailable(): Boolean {
        return isCancelRideAvailable && config.isCancelRideLegacyAvailable() && ViaDriverApp.getConnectivityMonitor().isConnected
    }

    private fun isCancelRideNewAvailable(): Boolean {
        return isCancelRideAvailable && ViaDriverApp.getConnectivityMonitor().isConnected && config.isCancelRideNewAvailable()
    }

    /**
     * Visible when logged in, off shift and on break. A break task additionally needs
     * config.isBreakTaskEnabled(). Example: onBreak true, breakTask true and break tasks disabled
     * gives false.
     */
    private fun isEndBreakVisible(): Boolean {
        var isVisible = isLoggedIn() && !isOnShift() && onBreak
        if (breakTask) {
            isVisible = isVisible && config.isBreakTaskEnabled()
        }
        return isVisible;
    }

    private fun isLineButtonVisible() = config.isLineAvailable() && isLoggedIn()

    /**
     * Unregisters the listener added in init so the registration and removal stay paired over the
     * view model's life.
     */
    override fun onCleared() {
        AnalyticsTracker.getInstance().removeInboxListener(inboxListener)
        super.onCleared()
    }

    override fun hasDriverName() = false

    override fun getDriverName() = currentPlate

    /**
     * config itself serves as the MenuFeatures seen by the base class.
     */
    override val features: MenuFeatures get() = config

    override fun hasAccountFeature() = config.hasAccountFeature()

    override fun hasSupport() = config.hasSupport()

    override fun isLoggedIn() = AppContext.getConfigAdapter().hasDriverAccount()

    override fun isOnShift() = ViaDriverApp.getShiftManager().isShiftActive()

    /**
     * Dark theme follows only the DELAYED status, so it changes only through updateShiftStatus.
     */
    override fun isDarkTheme() = currentShiftStatus == ShiftStatus.DELAYED

    override fun isOffline() = config.isOffline()

    override fun isDayPlanAvailable() = config.isDayPlanAvailable()

    /**
     * A logged-out user may always end the shift; a logged-in one may do so only when config does
     * not restrict it.
     */
    override fun isEndShiftAllowed() = !isLoggedIn() || !config.isEndShiftRestricted()

    /**
     * Republishes the current map unchanged without rebuilding it; does nothing while the map has
     * no value.
     */
    override fun refreshMenu() {
        menuItemsMap.value?.let { setMenuItems(it) }
    }

    /**
     * Changes the header only if one already exists, and shows the plate only when lines are
     * unavailable. The plate field read by updateShiftStatus is left unchanged.
     */
    fun onPlateChanged(plate: String) {
        _headerLiveData.value?.let {
            _headerLiveData.value = it.copy(
                plate = plate, showPlateNumber = !config.isLineAvailable()
            )
        }
    }

    /**
     * Rewrites the cancel ride text and analytics for the current shift mode, then hands the
     * edited map to updateListItems. With no map yet, an empty map is passed instead.
     */
    fun onShiftModeChanged() {
        viewModelScope.launch {
            val newItems = menuItemsMap.value?.toMutableMap()
            newItems?.let {
                it[MenuItemType.CANCEL_RIDE]?.let { cancelRideItem ->
                    it[MenuItemType.CANCEL_RIDE] = cancelRideItem.copy(
                        text = if (isOnShift()) {
                            getString(ResourceIds2.cancel_ride_on_shift_text)
                        } else getString(ResourceIds2.cancel_ride_text),
                        analyticsRes = if (isOnShift()) {
                            ResourceIds2.cancel_ride_on_shift_analytics
                        } else ResourceIds2.cancel_ride_analytics,
                    )
                }
            }
            updateListItems(newItems ?: mutableMapOf())
        }
    }

    /**
     * The rebuild re-reads connectivity from the connectivity monitor inside the cancel ride
     * checks.
     */
    fun onConnectivityStatusChanged(connectivityStatus: ConnectivityStatus) {
        viewModelScope.launch {
            updateListItems()
        }
    }

    /**
     * Changes the text only when a LINE item is present, which after a rebuild means lines are
     * available and the driver is logged in. textRes is resolved through getString.
     */
    fun onLineButtonTextChanged(textRes: Int) {
        viewModelScope.launch {
            menuItemsMap.value?.let { items ->
                items[MenuItemType.LINE]?.let { lineItem ->
                    val newItems = menuItemsMap.value?.toMutableMap()?.apply {
                        put(LINE, lineItem.copy(text = getString(textRes)))
                    }
                    newItems?.let(::setMenuItems)
                }
            }
        }
    }

    /**
     * Marks the break request item as pending with the pending tint, or restores the default tint.
     * Skipped when REQUEST_A_BREAK is not in the map.
     */
    fun onDelayBreakAvailable(delayBreakAvailable: Boolean) {
        viewModelScope.launch {
            menuItemsMap.value?.let { items ->
                items[MenuItemType.REQUEST_A_BREAK]?.let { breakItem ->
                    val newItems = menuItemsMap.value?.toMutableMap()?.apply {
                        put(
                            MenuItemType.REQUEST_A_BREAK, breakItem.copy(
                                isPending = delayBreakAvailable,
                                backgroundTint = when (delayBreakAvailable) {
                                    true -> ColorRes.pending_tint
                                    false -> ColorRes.default_tint
                                }
                            )
                        )
                    }
                    newItems?.let { updateListItems(it) }
                }
            }
        }
    }

    /**
     * Any status other than OFF counts as on shift for the header, while the menu checks ask the
     * shift manager. The plate can be changed only when lines are available and the plate is
     * locked.
     */
    fun updateShiftStatus(status: ShiftStatus) {
        currentShiftStatus = status
        updateHeader(
            driverName = AppContext.getConfigAdapter().getDriverFirstName(),
            isOnShift = status != ShiftStatus.OFF,
            plate = plate,
            lineId = null,
            showLineId = false,
            isPlateChangeable = config.isLineAvailable() && config.isPlateLocked(),
            showPlate = !config.isLineAvailable(),
        )
    }

    fun setPlate(plate: String?) {
        this.plate = plate
    }

    /**
     * Both flags are assigned before the rebuild is launched, so the rebuild sees the new pair
     * together.
     */
    fun updateBreak(isOnBreak: Boolean, isBreakTask: Boolean) {
        onBreak = isOnBreak
        breakTask = isBreakTask
        viewModelScope.launch {
            updateListItems()
        }
    }

    // Adds or removes the state dependent items on top of the base menu
    override suspend fun buildMenuItems(currentMap: MutableMap<MenuItemType, MenuItem.ListMenuItem>) =
        (super.buildMenuItems(currentMap) as MutableMap<MenuItemType, ListMenuItem>).apply {
            // Each block follows one pattern: remove the item when hidden, insert a fresh item
            // only when visible and missing, otherwise keep the existing entry. Keeping the entry
            // preserves edits such as a changed line text across rebuilds.
            if (!isCancelRideVisible()) {
                remove(CANCEL_RIDE)
            } else if (this[CANCEL_RIDE] == null) {
                // Text and analytics follow isOnShift only when the item is first inserted. Later
                // mode changes reach the kept entry through onShiftModeChanged.
                val text = if (isOnShift()) {
                    getString(ResourceIds2.cancel_ride_on_shift_text)
                } else getString(ResourceIds2.cancel_ride_text)
                put(
                    CANCEL_RIDE, ListMenuItem(
                        type = CANCEL_RIDE,
                        text = text,
                        defaultIcon = DrawableIds.cancel_icon,
                        backgroundTint = ColorRes.cancel_tint,
                        analyticsRes = if (isOnShift()) {
                            ResourceIds2.cancel_ride_on_shift_analytics
                        } else ResourceIds2.cancel_ride_analytics,
                    )
                )
            }

            if (!isLineButtonVisible()) {
                remove(LINE)
            } else if (this[LINE] == null) {
                put(
                    LINE, ListMenuItem(
                        type = LINE,
                        text = getString(ResourceIds2.line_text),
                        defaultIcon = DrawableIds.ic_line_icon,
                        backgroundTint = ColorRes.default_tint,
                        analyticsRes = ResourceIds2.line_analytics
                    )
                )
            }

            if (!isEndBreakVisible()) {
                remove(END_BREAK)
            } else if (this[END_BREAK] == null) {
                put(
                    END_BREAK, ListMenuItem(
                        type = END_BREAK,
                        text = getString(ResourceIds2.end_break_text),
                        defaultIcon = DrawableIds.ic_end_break,
                        backgroundTint = ColorRes.default_tint,
                        analyticsRes = ResourceIds2.end_break_analytics
                    )
                )
            }

            if (!isAddARideAvailable()) {
                remove(ADD_A_RIDE)
            } else if (this[ADD_A_RIDE] == null) {
                put(
                    ADD_A_RIDE, ListMenuItem(
                        type = ADD_A_RIDE,
                        text = getString(ResourceIds2.add_ride_text),
                        defaultIcon = DrawableIds.add_ride,
                        backgroundTint = ColorRes.default_tint,
                        analyticsRes = ResourceIds2.add_ride_analytics
                    )
                )
            }
        }

    /**
     * Starts from the base defaults and adds one item per enabled config flag. The inbox item
     * takes the unread count at load time, and inboxListener keeps it current afterwards.
     */
    override suspend fun loadDefaultMenuItems(): MutableMap<MenuItemType, ListMenuItem> {
        return super.loadDefaultMenuItems().toMutableMap().apply {

            if (config.isInboxEnabled()) {
                put(
                    APP_INBOX, ListMenuItem(
                        type = APP_INBOX,
                        text = getString(ResourceIds2.inbox_text),
                        count = AnalyticsTracker.getInstance().unreadInboxCount,
                        defaultIcon = DrawableIds.ic_inbox_icon,
                        analyticsRes = ResourceIds2.inbox_analytics,
                    )
                )
            }
            if (config.isEarningsEnabled()) {
                put(
                    EARNINGS, ListMenuItem(
                        type = EARNINGS,
                        text = getString(ResourceIds2.earnings_text),
                        defaultIcon = DrawableIds.ic_earnings_icon,
                        analyticsRes = ResourceIds2.earnings_analytics,
                    )
                )
            }
            if (config.isDrdEnabled()) {
                put(
                    DRD, ListMenuItem(
                        type = DRD,
                        text = getString(ResourceIds2.drd_text),
                        defaultIcon = DrawableIds.ic_drd_icon,
                        analyticsRes = ResourceIds2.drd_analytics,
                    )
                )
            }
            if (config.isDrrEnabled()) {
                put(
                    DRR, ListMenuItem(
                        type = DRR,
                        text = getString(ResourceIds2.drr_text),
                        defaultIcon = DrawableIds.ic_drr_icon,
                        analyticsRes = ResourceIds2.drr_analytics,
                    )
                )
            }
            if (config.isHistoryEnabled()) {
                put(
                    HISTORY, ListMenuItem(
                        type = HISTORY,
                        text = getString(ResourceIds2.history_text),
                        defaultIcon = DrawableIds.ic_history_icon,
                        analyticsRes = ResourceIds2.history_analytics,
                    )
                )
            }
        }
    }

    /**
     * Adapts the tracker's inbox callback class to a plain lambda, so the view model can react
     * inside its own scope.
     */
    class InboxChangedListener(private val onInboxChanged: () -> Unit) :
        InboxChangedCallback() {
        override fun inboxChanged() {
            onInboxChanged()
        }

    }
}
