/*
 * Builds and publishes a driver menu: a map of list items keyed by type, a flat row list with
 * category headers and a footer, a header card, menu visibility, a progress value and item-open
 * events. Subclasses answer the state queries (login, shift, theme, break, support) and call
 * loadMenuItems once. After that, setters such as setCurrentMenuScreen, setInAppUpdateAvailable
 * and updateSpontaneousBreak launch updateListItems on viewModelScope, which runs buildMenuItems
 * over a copy of menuItemsMap and stores the result back. menuListLiveData observes menuItemsMap
 * as a MediatorLiveData source, so every stored map is regrouped into rows. Item taps share one
 * guard that lets a single open through until the menu is closed or logout is requested.
 */
package via.driver.menu.v3

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.EventParams
import app.extensions.logEvent
import app.menu.ui.FooterInfo
import app.menu.ui.LinkType
import app.menu.ui.MenuFeatures
import app.menu.ui.MenuHeaderUiData
import app.menu.ui.MenuItemType
import app.menu.ui.MenuScreen
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIds2
import app.storage.ImageUtils
import app.util4.SingleLiveEvent
import app.util4.VoidSingleLiveEvent
import kotlinx.coroutines.launch
import via.driver.analytics.event.MenuItemOpen
import via.driver.analytics.event.MenuScreenDisplay
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import java.util.Calendar
import java.util.Locale

@Suppress("TooManyFunctions")
@SuppressLint("DefaultLocale")
abstract class MenuBaseViewModel(application: Application) : ViaAndroidViewModel(application) {

    /**
     * Flag source read by the has* helpers, getToggleTitle, updateHeader, the footer and
     * loadDefaultMenuItems; each subclass supplies it.
     */
    abstract val features: MenuFeatures

    //region Properties
    val menuItemSelectEvents: SingleLiveEvent<MenuItemType> = SingleLiveEvent()
    /**
     * Shares itemOpenGuard with menuItemSelectEvents, so once either kind of tap is accepted, both
     * kinds are dropped until the guard is released.
     */
    val subItemSelectEvents: SingleLiveEvent<LinkType> = SingleLiveEvent()
    /**
     * Set by tryAcquireItemOpen and cleared only by onMenuClosed and onLogoutRequested; hideMenu
     * and toggleMenu leave it set.
     */
    private var itemOpenGuard: Boolean = false

    /**
     * Written with setValue throughout, so every method that changes it must run on the main
     * thread.
     */
    private val _menuVisibility = MutableLiveData<Boolean>()
    val menuVisibility: LiveData<Boolean> get() = _menuVisibility

    /**
     * Changed only by setInAppUpdateAvailable and read only by isUpdateRequired.
     */
    private var inAppUpdateAvailable: Boolean = false
    /**
     * Holds the inverse of isUpdateRequired, so it is true only while the user is logged out and
     * an in-app update is available, the same case in which buildMenuItems adds APP_UPDATE.
     */
    private val _updateRequiredLiveData = MutableLiveData<Boolean>()
    val updateRequiredStateLiveData: LiveData<Boolean> get() = _updateRequiredLiveData

    /**
     * When this is MenuScreen.DAY_PLAN, buildMenuItems drops the DAY_PLAN item.
     */
    private var currentMenuScreen: MenuScreen? = null

    /**
     * resetProgress and onMenuOpened publish this value, and showFullProgress publishes
     * visibleProgress.
     */
    private val hiddenProgress = 0f
    private val visibleProgress = 1.0f

    private val _progressLiveData = MutableLiveData<Float>()
    val progressLiveData: LiveData<Float> get() = _progressLiveData

    /**
     * Keyed source of truth for the list: setMenuItems writes it, buildMenuItems rebuilds from a
     * copy of it, and _menuListLiveData observes it after loadMenuItems.
     */
    protected val menuItemsMap = MutableLiveData<Map<MenuItemType, MenuItem.ListMenuItem>>()

    /**
     * Gets values only after loadMenuItems has added menuItemsMap as a source; until then
     * observers see nothing.
     */
    private val _menuListLiveData = MediatorLiveData<List<MenuItem>>()
    val menuListLiveData: LiveData<List<MenuItem>>
        get() = _menuListLiveData

    /**
     * Protected so subclasses can publish too; updateHeader is the only writer here.
     */
    protected val _headerLiveData = MutableLiveData<MenuHeaderUiData>()

    val headerLiveData: LiveData<MenuHeaderUiData>
        get() = _headerLiveData

    private val menuTracker = VoidSingleLiveEvent()
    val tracker: VoidSingleLiveEvent
        get() = menuTracker

    /**
     * Stored only, exposed through isSpontaneousBreakEnabled; no item-building step here reads it.
     */
    private var spontaneousBreakEnabled = false
    val isSpontaneousBreakEnabled get() = spontaneousBreakEnabled
    /**
     * Chooses the text of the REQUEST_A_BREAK item and forces its pending label in
     * createRequestBreakItem.
     */
    private var spontaneousBreakScheduled = false
    protected val isSpontaneousBreakScheduled: Boolean get() = spontaneousBreakScheduled

    //endregion Properties

    fun updateSpontaneousBreak(
        isEnabled: Boolean,
        isScheduled: Boolean,
        isBreakRequestPending: Boolean,
    ) {
        // Both flags are stored synchronously before setRequestBreakPending launches its
        // coroutine, so the new break item is built from the scheduled value passed here.
        setSpontaneousBreakEnabled(isEnabled)
        setSpontaneousBreakScheduled(scheduled = isScheduled)
        setRequestBreakPending(isBreakRequestPending)
    }

    /**
     * Replaces only the break entry in a copy of the map (or removes it when hasBreakFeature is
     * true), then stores it through updateListItems. If no map has been stored yet, the call does
     * nothing.
     */
    private fun setRequestBreakPending(isPending: Boolean) {
        viewModelScope.launch {
            val currentItems = menuItemsMap.value?.toMutableMap()
            if (currentItems != null) {
                if (hasBreakFeature()) {
                    currentItems.remove(MenuItemType.REQUEST_A_BREAK)
                } else {
                    currentItems[MenuItemType.REQUEST_A_BREAK] = createRequestBreakItem(isPending)
                }
                // buildMenuItems creates REQUEST_A_BREAK only when it is missing, so the item
                // built here with isPending survives that pass.
                updateListItems(currentItems)
            }
        }
    }

    /**
     * Stores the flag only; the rebuild that shows it comes from setRequestBreakPending in
     * updateSpontaneousBreak.
     */
    private fun setSpontaneousBreakScheduled(scheduled: Boolean) {
        if (spontaneousBreakScheduled != scheduled) {
            spontaneousBreakScheduled = scheduled
        }
    }

    /**
     * Returns true only for the first open. After that every call returns false until
     * onMenuClosed or onLogoutRequested clears the guard, so taps while the menu closes are
     * dropped.
     */
    private fun tryAcquireItemOpen(): Boolean {
        if (itemOpenGuard) return false
        itemOpenGuard = true
        return true
    }

    /**
     * Resolves each item's analyticsRes string in the map's iteration order; returns null before
     * any map is stored.
     */
    private fun getItemTitles(): List<String>? {
        return menuItemsMap.value?.values?.map { getString(it.analyticsRes) }
    }

    /**
     * Skips equal values so observers are not re-notified; setValue ties this to the main thread.
     */
    private fun setProgress(progress: Float) {
        if (_progressLiveData.value != progress) {
            _progressLiveData.setValue(progress)
        }
    }

    /**
     * distinctBy keeps the first item for each text in iteration order, then re-keys the survivors
     * by type. For example, if two types carried the same text, only the one met first would stay
     * in the map.
     */
    protected fun setMenuItems(menuItems: Map<MenuItemType, MenuItem.ListMenuItem>) {
        val uniqueItems = menuItems.values
            .distinctBy { it.text }
            .map { it.type to it }
            .toMap()
        // Callers reach this from viewModelScope coroutines, which run on the main dispatcher, so
        // setValue is allowed here.
        menuItemsMap.setValue(uniqueItems)
    }

    /**
     * True removes REQUEST_A_BREAK both in buildMenuItems and in setRequestBreakPending; false
     * keeps or creates it.
     */
    abstract fun hasBreakFeature(): Boolean

    abstract fun isDayPlanAvailable(): Boolean

    abstract fun hasAccountFeature(): Boolean

    abstract fun isDarkTheme(): Boolean

    abstract fun hasDriverName(): Boolean

    abstract fun isOnShift(): Boolean

    /**
     * False only when the user is logged in and logout is disabled; it gates the LOGOUT item and
     * nothing else here.
     */
    protected open fun canShowMenu(): Boolean {
        return !isLoggedIn() || !features.isLogoutDisabled()
    }

    abstract fun isLoggedIn(): Boolean

    private fun hasPromoTracking(): Boolean {
        return features.isPromoTrackingEnabled()
    }

    protected open fun hasRentalFeature(): Boolean {
        return features.isRentalEnabled()
    }

    protected open fun hasTodayManifest(): Boolean {
        return features.isTodayManifestEnabled()
    }

    private fun hasTomorrowManifest(): Boolean {
        return features.isTomorrowManifestEnabled()
    }

    abstract fun isOffline(): Boolean

    abstract fun hasSupport(): Boolean

    abstract fun isEndShiftAllowed(): Boolean

    abstract fun getDriverName(): String?

    protected fun getBreakTextRes(): Int {
        // Theme-dependent color used as the END_SHIFT item's backgroundTint.
        return if (isDarkTheme()) ColorRes.end_shift_highlighted else ColorRes.menu_item_default
    }

    protected fun getShiftIconRes(): Int {
        // Theme-dependent icon for the END_SHIFT item.
        return if (isDarkTheme()) DrawableIds.drawable2131231648 else DrawableIds.drawable2131231647
    }

    /**
     * A resolved id of 0 counts as not found, and the default resource is used instead.
     */
    private fun getStringByKeyOrDefault(titleKey: String, @StringRes defResId: Int): String {
        return getStringIdByKey(titleKey).let { resId ->
            if (resId == 0) getString(defResId) else getString(resId)
        }
    }

    /**
     * True when logged in or when no update is available. For example, logged out with an update
     * available gives false, which adds APP_UPDATE and sets the flag below to true.
     */
    private fun isUpdateRequired(): Boolean {
        return isLoggedIn() || !inAppUpdateAvailable
    }

    /**
     * Uses postValue, so the new value arrives on a later main-thread pass and
     * isUpdateRequiredFlagSet may briefly read the old one.
     */
    private fun refreshUpdateState() {
        val isRequired = !isUpdateRequired()
        if (_updateRequiredLiveData.value != isRequired) {
            _updateRequiredLiveData.postValue(isRequired)
        }
    }

    @Suppress("LongMethod")
    protected open suspend fun buildMenuItems(currentItems: MutableMap<MenuItemType, MenuItem.ListMenuItem>): MutableMap<MenuItemType, MenuItem.ListMenuItem> {
        // Defaults load only when the passed map is empty, as on the first build. Later builds
        // keep the existing items and adjust only the five state-driven entries below.
        val items = currentItems.takeIf { it.isNotEmpty() } ?: loadDefaultMenuItems()

        // APP_UPDATE item state
        if (isUpdateRequired()) {
            items.remove(MenuItemType.APP_UPDATE)
        } else if (items[MenuItemType.APP_UPDATE] == null) {
            // Created only when absent, so an existing APP_UPDATE item is left as it is.
            items[MenuItemType.APP_UPDATE] = MenuItem.ListMenuItem(
                MenuItemType.APP_UPDATE,
                getString(ResourceIds2.app_update),
                defaultIcon = DrawableIds.drawable2131231358,
                analyticsRes = ResourceIds2.analytics_app_update,
                hasBackgroundColor = true,
                itemBackgroundTint = ColorRes.menu_item_default
            )
        }

        // END_SHIFT item state
        if (isEndShiftAllowed()) {
            // When isEndShiftAllowed is true, the item is removed. Otherwise it is rebuilt on
            // every pass, unlike the other entries, so its title, icon, tint and analytics follow
            // the current shift and theme.
            items.remove(MenuItemType.END_SHIFT)
        } else {
            items[MenuItemType.END_SHIFT] = MenuItem.ListMenuItem(
                MenuItemType.END_SHIFT,
                getToggleTitle(),
                defaultIcon = getShiftIconRes(),
                isPending = isDarkTheme(),
                backgroundTint = getBreakTextRes(),
                analyticsRes = if (isOnShift()) ResourceIds2.analytics_end_shift else ResourceIds2.analytics_start_shift
            )
        }

        // REQUEST_A_BREAK item state
        if (hasBreakFeature()) {
            items.remove(MenuItemType.REQUEST_A_BREAK)
        } else if (items[MenuItemType.REQUEST_A_BREAK] == null) {
            // Created unpending only when absent, so a pending item stored by
            // setRequestBreakPending is not overwritten.
            items[MenuItemType.REQUEST_A_BREAK] = createRequestBreakItem(false)
        }

        // LOGOUT item state
        if (!canShowMenu()) {
            // Follows canShowMenu: removed when logged in with logout disabled, otherwise added if
            // missing.
            items.remove(MenuItemType.LOGOUT)
        } else if (items[MenuItemType.LOGOUT] == null) {
            items[MenuItemType.LOGOUT] = MenuItem.ListMenuItem(
                MenuItemType.LOGOUT,
                getString(ResourceIds2.logout),
                defaultIcon = DrawableIds.ic_logout,
                analyticsRes = ResourceIds2.analytics_logout
            )
        }

        // DAY_PLAN item state
        if (currentMenuScreen != MenuScreen.DAY_PLAN && isDayPlanAvailable() && isLoggedIn()) {
            // Kept only when all three checks pass. For example, a logged-in driver with day plan
            // available who is on the DAY_PLAN screen loses the item.
            if (items[MenuItemType.DAY_PLAN] == null) {
                items[MenuItemType.DAY_PLAN] = MenuItem.ListMenuItem(
                        MenuItemType.DAY_PLAN,
                        getString(ResourceIds2.day_plan),
                        defaultIcon = DrawableIds.drawable2131231410,
                        analyticsRes = ResourceIds2.analytics_day_plan
                )
            }
        } else {
            items.remove(MenuItemType.DAY_PLAN)
        }

        return items
    }

    /**
     * Pending or scheduled both give the break_pending color and isPending true. For example,
     * isPending false with a scheduled break gives break_scheduled text, the pending color and
     * isPending true.
     */
    private fun createRequestBreakItem(isPending: Boolean): MenuItem.ListMenuItem {
        val textRes = if (spontaneousBreakScheduled) ResourceIds2.break_scheduled else ResourceIds2.request_break
        val text = getString(textRes)
        val hasLabel = isPending || spontaneousBreakScheduled
        val labelColor = if (hasLabel) ColorRes.break_pending else ColorRes.break_default
        val enableEvent = isPending || spontaneousBreakScheduled
        val iconRes = DrawableIds.drawable2131231395
        val analyticsRes = ResourceIds2.analytics_request_break
        val item = MenuItem.ListMenuItem(
            MenuItemType.REQUEST_A_BREAK,
            text,
            defaultIcon = iconRes,
            backgroundTint = labelColor,
            analyticsRes = analyticsRes,
            isPending = enableEvent
        )
        return item
    }

    /**
     * Each entry depends on a flag except SETTINGS, which is always added. Insertion order decides
     * which item setMenuItems keeps when texts repeat, while display order comes later from type
     * ordinals in updateMenuItems.
     */
    protected open suspend fun loadDefaultMenuItems(): MutableMap<MenuItemType, MenuItem.ListMenuItem> {
        val itemList = mutableMapOf<MenuItemType, MenuItem.ListMenuItem>()

        if (hasSupport()) {
            itemList[MenuItemType.SUPPORT] = MenuItem.ListMenuItem(
                MenuItemType.SUPPORT,
                getString(ResourceIds2.support),
                defaultIcon = DrawableIds.ic_support,
                analyticsRes = ResourceIds2.analytics_support
            )
        }
        itemList[MenuItemType.SETTINGS] = MenuItem.ListMenuItem(
            MenuItemType.SETTINGS,
            getString(ResourceIds2.settings),
            defaultIcon = DrawableIds.ic_settings,
            analyticsRes = ResourceIds2.analytics_settings
        )
        if (hasTodayManifest()) {
            itemList[MenuItemType.TODAY_MANIFEST] = MenuItem.ListMenuItem(
                MenuItemType.TODAY_MANIFEST,
                getString(ResourceIds2.today_manifest),
                defaultIcon = DrawableIds.ic_manifest,
                analyticsRes = ResourceIds2.analytics_today_manifest
            )
        }
        if (hasTomorrowManifest()) {
            itemList[MenuItemType.TOMORROW_MANIFEST] = MenuItem.ListMenuItem(
                MenuItemType.TOMORROW_MANIFEST,
                getString(ResourceIds2.tomorrow_manifest),
                defaultIcon = DrawableIds.ic_manifest,
                analyticsRes = ResourceIds2.analytics_tomorrow_manifest
            )
        }
        if (hasPromoTracking()) {
            itemList[MenuItemType.PROMO_TRACKING] = MenuItem.ListMenuItem(
                MenuItemType.PROMO_TRACKING,
                getString(ResourceIds2.promo_tracking),
                defaultIcon = DrawableIds.ic_promo_tracking,
                analyticsRes = ResourceIds2.analytics_promo_tracking
            )
        }
        if (features.isCustomMenuItemOneEnabled()) {
            // Reads the config store at call time; the title key falls back to
            // custom_menu_item_one, and the asset URL is passed next to the default icon.
            val customMenuItem  = ViaDriverApp.getConfigStore().config.features.customMenuItemOne
            val title = getStringByKeyOrDefault(
                customMenuItem.customMenuItemOneTitleKey,
                ResourceIds2.custom_menu_item_one
            )
            val iconUrl = ImageUtils.getAssetUrl(customMenuItem.iconFileName)
            itemList[MenuItemType.CUSTOM_MENU_ITEM_ONE] = MenuItem.ListMenuItem(
                MenuItemType.CUSTOM_MENU_ITEM_ONE,
                title,
                defaultIcon = DrawableIds.drawable2131231339,
                iconUrl = iconUrl,
                analyticsRes = ResourceIds2.analytics_custom_menu_item_one
            )
        }
        // Same pattern as item one, with its own fallback title, reading the config store once for
        // the title and again for the icon.
        if (features.isCustomMenuItemTwoEnabled()) {
            val title = getStringByKeyOrDefault(
                ViaDriverApp.getConfigStore().config.features.customMenuItemTwo.customMenuItemTwoTitleKey,
                ResourceIds2.custom_menu_item_two
            )
            itemList[MenuItemType.CUSTOM_MENU_ITEM_TWO] = MenuItem.ListMenuItem(
                MenuItemType.CUSTOM_MENU_ITEM_TWO,
                title,
                defaultIcon = DrawableIds.drawable2131231339,
                iconUrl = ImageUtils.getAssetUrl(ViaDriverApp.getConfigStore().config.features.customMenuItemTwo.iconFileName),
                analyticsRes = ResourceIds2.analytics_custom_menu_item_two
            )
        }
        if (features.isQuickPayEnabled()) {
            itemList[MenuItemType.QUICK_PAY] = MenuItem.ListMenuItem(
                MenuItemType.QUICK_PAY,
                getString(ResourceIds2.quick_pay),
                defaultIcon = DrawableIds.ic_quick_pay,
                analyticsRes = ResourceIds2.analytics_quick_pay
            )
        }
        if (hasRentalFeature()) {
            itemList[MenuItemType.RENTAL] = MenuItem.ListMenuItem(
                MenuItemType.RENTAL,
                getString(ResourceIds2.rental),
                defaultIcon = DrawableIds.ic_rental,
                analyticsRes = ResourceIds2.analytics_rental
            )
        }
        if (features.isViaCalEnabled()) {
            itemList[MenuItemType.VIACAL] = MenuItem.ListMenuItem(
                MenuItemType.VIACAL,
                getString(ResourceIds2.viacal),
                defaultIcon = DrawableIds.drawable2131231293,
                analyticsRes = ResourceIds2.analytics_viacal
            )
        }
        if (features.isShiftPlanEnabled()) {
            itemList[MenuItemType.SHIFT_PLAN] = MenuItem.ListMenuItem(
                MenuItemType.SHIFT_PLAN,
                getString(ResourceIds2.shift_plan),
                defaultIcon = DrawableIds.drawable2131231293,
                analyticsRes = ResourceIds2.analytics_shift_plan
            )
        }
        if (hasAccountFeature()) {
            itemList[MenuItemType.ACCOUNT] = MenuItem.ListMenuItem(
                MenuItemType.ACCOUNT,
                getString(ResourceIds2.account),
                defaultIcon = DrawableIds.ic_account,
                analyticsRes = ResourceIds2.analytics_account
            )
        }
        if (features.isRidePreferencesEnabled()) {
            itemList[MenuItemType.RIDE_PREFERENCES] = MenuItem.ListMenuItem(
                MenuItemType.RIDE_PREFERENCES,
                getString(ResourceIds2.ride_preferences),
                defaultIcon = DrawableIds.ic_ride_preferences,
                analyticsRes = ResourceIds2.analytics_ride_preferences
            )
        }
        if (features.isIncidentReportEnabled()) {
            itemList[MenuItemType.INCIDENT_REPORT] = MenuItem.ListMenuItem(
                MenuItemType.INCIDENT_REPORT,
                getString(ResourceIds2.incident_report),
                defaultIcon = DrawableIds.ic_incident_report,
                analyticsRes = ResourceIds2.analytics_incident_report
            )
        }

        return itemList
    }

    //region Menu items building

    private fun getToggleTitle(): String {
        val onShiftText = ResourceIds2.end_shift
        val offShiftText = ResourceIds2.start_shift
        // With detailed titles off, only the shift state matters.
        if (!features.isDetailedShiftTitleEnabled()) {
            return getString(if (!isOnShift()) offShiftText else onShiftText)
        }
        // Checks run in order, so a known driver name wins even when the driver is offline or on
        // shift. String.format uses the default locale, which the class-level DefaultLocale
        // suppression covers.
        return when {
            hasDriverName() -> String.format(context.getString(ResourceIds2.driver_name_format), getDriverName())
            isOffline() -> getString(ResourceIds2.offline)
            isOnShift() -> getString(onShiftText)
            else -> getString(offShiftText)
        }
    }
    //endregion

    //region public API

    fun setCurrentMenuScreen(menuScreen: MenuScreen?) {
        // The field is set before the launch, so the rebuild sees the new screen.
        currentMenuScreen = menuScreen
        viewModelScope.launch { updateListItems() }
    }

    fun setInAppUpdateAvailable(isUpdateAvailable: Boolean) {
        inAppUpdateAvailable = isUpdateAvailable
        viewModelScope.launch { updateListItems() }
    }

    /**
     * Stores the flag only and triggers no rebuild.
     */
    fun setSpontaneousBreakEnabled(enabled: Boolean) {
        if (spontaneousBreakEnabled != enabled) {
            spontaneousBreakEnabled = enabled
        }
    }

    /**
     * Defaults to a copy of the stored map, or to an empty map that makes buildMenuItems load
     * defaults. The update flag is refreshed first, so it is queued before the new items are
     * stored.
     */
    protected suspend fun updateListItems(
        items: MutableMap<MenuItemType, MenuItem.ListMenuItem> = menuItemsMap.value
            ?.toMutableMap() ?: mutableMapOf()
    ) {
        refreshUpdateState()
        setMenuItems(buildMenuItems(items))
    }

    /**
     * Reads the last value that was actually delivered, not one still pending from postValue.
     */
    fun isUpdateRequiredFlagSet() = _updateRequiredLiveData.value == true

    private fun hasDriverFeature() = features.isDriverNameEnabled()

    protected fun updateHeader(
        driverName: String?,
        isOnShift: Boolean,
        plate: String?,
        lineId: String?,
        showLineId: Boolean = true,
        showPlate: Boolean,
        isPlateChangeable: Boolean,
        vanId: String? = null,
        showVanId: Boolean = false
    ) {
        val onShiftText = ResourceIds2.on_shift
        val offShiftText = ResourceIds2.off_shift
        // Blank when the driver-name feature is off; the default name when the name is null or
        // empty.
        val name = when {
            !hasDriverFeature() -> ""
            !driverName.isNullOrEmpty() -> driverName
            else -> getString(ResourceIds2.default_driver_name)
        }

        val lineString = getString(if (isOnShift) onShiftText else offShiftText)
        val lineStatus = "${getString(ResourceIds2.status_label)} $lineString"
        // showLineName needs both showLineId and a non-empty id, yet lineName below always gets
        // the raw lineId. For an empty id, lineFull is still built from the label and the empty
        // id.
        val lineNumber = if (showLineId && !lineId.isNullOrEmpty()) lineId else null
        val lineFull = if (lineId != null) "${getString(ResourceIds2.line_label)} $lineId" else null
        val plateFull = if (plate != null) "${getString(ResourceIds2.plate_label)} $plate" else null
        // Same rule for the plate: an empty plate hides the plate number but still yields
        // plateFull.
        val plateNumber = if (showPlate && !TextUtils.isEmpty(plate)) plate else null

        _headerLiveData
            .setValue(
                MenuHeaderUiData(
                    isOnline = isOnShift,
                    title = name,
                    statusTextRes = if (isOnShift) onShiftText else offShiftText,
                    statusAccessibilityText = lineStatus,
                    showLineName = lineNumber != null,
                    lineName = lineId,
                    lineNameAccessibilityText = lineFull,
                    plate = plate,
                    plateAccessibilityText = plateFull,
                    changePlateAvailable = isPlateChangeable,
                    showPlateNumber = plateNumber != null,
                    vanId = vanId,
                    showVanId = showVanId
                )
            )
    }

    fun trackMenuDisplayed() {
        // Logs null titles when no map has been stored yet.
        logEvent(MenuScreenDisplay(getItemTitles()))
    }

    fun flushTracker() {
        menuTracker.postNullValue()
    }

    open fun onMenuItemClicked(item: MenuItemType) {
        // The guard is taken before posting, so a second tap before release is neither posted nor
        // logged. Locale.ENGLISH keeps the logged name independent of the device locale.
        if (tryAcquireItemOpen()) {
            menuItemSelectEvents.postValue(item)
            logEvent(MenuItemOpen(item.name.lowercase(Locale.ENGLISH)))
        } else {
            // Ignore excessive item open
        }
    }

    fun onSubItemClicked(item: LinkType) {
        // Same guard and logging as onMenuItemClicked, for links.
        if (tryAcquireItemOpen()) {
            subItemSelectEvents.postValue(item)
            logEvent(MenuItemOpen(item.name.lowercase(Locale.ENGLISH)))
        } else {
            // Ignore excessive item open
        }
    }

    fun showFullProgress() {
        setProgress(visibleProgress)
    }

    fun resetProgress() {
        setProgress(hiddenProgress)
    }

    protected fun loadMenuItems() {
        // updateListItems runs first, then the source is added. Adding a source that already holds
        // a value delivers that value while the mediator is active. A second call would add the
        // same source with a new observer, which MediatorLiveData rejects with an exception, so
        // call this once.
        viewModelScope.launch {
            updateListItems()
            menuItemsMap.run {
                _menuListLiveData.addSource(this) { menuItems -> updateMenuItems(menuItems) }
            }
        }
    }

    /**
     * Groups items by category, sorts each group by type ordinal, appends the group's header after
     * it, adds the footer, then stable-sorts everything by category ordinal. Within a category,
     * items therefore stay ahead of their header. A null map yields only the footer.
     */
    private fun updateMenuItems(menuItems: Map<MenuItemType, MenuItem.ListMenuItem>?) {
        val items = mutableListOf<MenuItem>()

        menuItems
            ?.values
            ?.groupBy { it.category }
            ?.forEach { map ->
                val category = map.key
                val itemList = map.value
                itemList
                    .sortedWith(Comparator { item1, item2 -> compareValues(
                        item1.type.ordinal,
                        item2.type.ordinal
                    )})
                    .let { items.addAll(it) }

                // Category header follows its items
                MenuItem.SectionHeaderItem(category)
                    .also { items.add(it) }
            }

        // The year comes from the device calendar at build time, and the company name from the
        // config store.
        val footer = FooterInfo(
            Calendar.getInstance().get(Calendar.YEAR).toString(),
            ViaDriverApp.getConfigStore().config.strings.templates.companyLongName,
            hasFooterFeature(),
        )

        MenuItem.FooterItem(footer).also { items.add(it) }

        val result =
                items
                .sortedWith(Comparator { item1, item2 -> compareValues(
                    item1.category.ordinal,
                    item2.category.ordinal
                )})

        _menuListLiveData.value = result
    }

    private fun hasFooterFeature(): Boolean = features.isFooterFeatureEnabled()

    //endregion public API

    //region Navigation events
    @CallSuper
    open fun onLogoutRequested() {
        // Re-allows item opens.
        itemOpenGuard = false
        // Overrides must call super (CallSuper) so that the guard reset above and the hide below
        // still run.
        logEvent(
            ResourceIds2.LOGOUT_BTN_CLICK,
            EventParams.ParamsBuilder().putResourceValue(
                ResourceIds2.CLICK_EVENT_KEY,
                ResourceIds2.LOGOUT_CLICKED
            )
        )
        _menuVisibility.setValue(false)
    }

    /** The menu's drawer has closed: the menu is hidden, and takes item taps again. */
    fun onMenuClosed() {
        // Unlike hideMenu, this also releases the item-open guard.
        itemOpenGuard = false
        _menuVisibility.setValue(false)
    }

    fun onMenuOpened() {
        // Progress goes back to hiddenProgress before the menu is shown and the open click is
        // logged.
        resetUpdateProgress()
        showMenuDialog(true)
    }

    private fun resetUpdateProgress() {
        resetProgress()
    }

    /**
     * Logs the same open click as onMenuOpened but leaves the progress value unchanged.
     */
    fun showMenu() {
        showMenuDialog(true)
    }

    /**
     * Does not release the item-open guard, so taps stay blocked until onMenuClosed or
     * onLogoutRequested.
     */
    fun hideMenu() = _menuVisibility.setValue(false)

    fun toggleMenu() {
        // The menu button closes the menu while it is shown and opens it otherwise.
        if (_menuVisibility.value == true) hideMenu() else onMenuOpened()
    }

    private fun showMenuDialog(show: Boolean) {
        // Logs MENU_OPENED whatever show is; both callers pass true.
        logEvent(
            ResourceIds2.MENU_CLICK,
            EventParams.ParamsBuilder().putResourceValue(
                ResourceIds2.CLICK_EVENT_KEY,
                ResourceIds2.MENU_OPENED
            )
        )
        _menuVisibility.setValue(show)
    }

    abstract fun refreshMenu()

    //endregion Navigation events
}
