/*
 * Derives a MapConfig for the map view from the layout state of the overlays around it (flex
 * offer, shift selection, navigation bar, payroll bar, peek mode, camera mode and overview), plus
 * provider and user settings, and exposes it as LiveData. Each setter changes the shared
 * MapViewsConfigurations and then calls publishMapConfig. That call rebuilds the whole config and
 * assigns it only when it differs from the current value. Two user preferences, north lock and 3D
 * view mode, also trigger a rebuild through a listener that is registered in init and unregistered
 * in onCleared. Zoom levels and provider padding are read lazily once and adjusted for the
 * selected maps provider.
 */
package app.map.overlay

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.cityconfig.FeatureFlags
import app.storage.ScreenUtils
import app.res.DimenIds
import resources.StringIds
import app.settings.UserSettings
import app.common.ResourceUtils
import app.ride.map.MapViewState
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.mapsProvider.SelectedProvider

open class MapViewModel : ViewModel() {

    /**
     * Mutable layout state shared by every setter and by the padding and fullscreen calculations;
     * it is changed in place and never replaced.
     */
    private val viewsConfigurations = MapViewsConfigurations()

    /**
     * Holds the last published config; publishMapConfig compares a fresh build against this value,
     * relying on MapConfig's data-class equality.
     */
    private val mapConfig = MutableLiveData<MapConfig>()

    /**
     * The camera state that the map camera controller shares with this view model.
     */
    var mapViewState: MapViewState? = null

    /**
     * Only these two keys matter, because isMapFullscreen reads isLockOnNorth and
     * getCurrentMaxZoom reads is3DViewMode; any other key is ignored.
     */
    private val preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
            if (key == "via.driver.prefPREF_SETTINGS_LOCK_ON_NORTH" || key == "via.driver.pref3D_VIEW_MODE") {
                publishMapConfig()
            }
        }

    init {
        // Registered at construction; onCleared unregisters this same listener instance.
        AppContext.getConfigAdapter().registerPrefListener(preferenceListener)
    }

    /**
     * Read once at construction; getDefaultPadding is open, and whatever it returns feeds
     * logoMarginBottom and the fullscreen bottom padding.
     */
    private val defaultPadding = ResourceUtils.getDimensionSize(DimenIds.map_default_padding)

    @get:JvmName("providerPaddingValue")
    private val providerPadding by lazy {
        ResourceUtils.getDimensionSize(
            when (selectedProvider) {
                SelectedProvider.MAPBOX -> DimenIds.mapbox_provider_padding
                SelectedProvider.GOOGLE -> DimenIds.google_provider_padding
            }
        )
    }

    @get:JvmName("zoom2dValue")
    private val zoom2d: Float by lazy {
        adjustZoomForProvider(ViaDriverApp.getConfigStore().getConfig().features.map.settings.zoom.regular2d)
    }

    @get:JvmName("zoom3dValue")
    private val zoom3d: Float by lazy {
        adjustZoomForProvider(ViaDriverApp.getConfigStore().getConfig().features.map.settings.zoom.regular3d)
    }

    @get:JvmName("maxZoom2dValue")
    private val maxZoom2d: Float by lazy {
        adjustZoomForProvider(ViaDriverApp.getConfigStore().getConfig().features.map.settings.zoom.max2d)
    }

    @get:JvmName("maxZoom3dValue")
    private val maxZoom3d: Float by lazy {
        adjustZoomForProvider(ViaDriverApp.getConfigStore().getConfig().features.map.settings.zoom.max3d)
    }

    @get:JvmName("stopPointArrivedZoomValue")
    private val stopPointArrivedZoom: Float by lazy {
        adjustZoomForProvider(ViaDriverApp.getConfigStore().getConfig().features.map.settings.zoom.stopPointArrived)
    }

    /**
     * Unlike publishMapConfig, it posts through postValue, so it can be called off the main
     * thread, and it skips the equality check; the config itself is built on the calling thread.
     */
    open fun updateMapConfig() {
        mapConfig.postValue(buildMapConfig())
    }

    private fun buildMapConfig(): MapConfig {
        // All gestures are off while a flex offer is visible, whatever its height.
        val showSight =
            viewsConfigurations.flexOfferVisibilityData.isVisible.not()
        val indoorPickerEnabled = false

        val paddingTop = resolveTopPadding()
        val paddingBottom = resolveBottomPadding()

        // Indoor picker, compass, buildings and indoor are fixed off; only the paddings, gestures
        // and max zoom vary with state.
        return MapConfig(
            indoorLevelPickerEnabled = indoorPickerEnabled,
            compassEnabled = false,
            buildingsEnabled = false,
            indoorEnabled = false,
            paddingTop = paddingTop,
            paddingBottom = paddingBottom,
            logoMarginBottom = getDefaultPadding(),
            isAllGesturesEnabled = showSight,
            maxZoom = getCurrentMaxZoom().toDouble()
        )
    }

    /**
     * Picks the first match in priority order: the flex offer height, then the shift selection
     * height, then the default padding when van positioning is on and the map is fullscreen, else
     * 0. For example, a flex offer of 420 with a shift selection of 300 gives 420.
     */
    private fun resolveBottomPadding(): Int {
        val flexOfferData = viewsConfigurations.flexOfferVisibilityData
        val shiftSelectionData = viewsConfigurations.shiftSelectionVisibilityData

        // Each overlay branch also requires isVisible, so a hidden overlay never contributes its
        // height.
        return when {
            // In some cases flex offer is visible, but it has 0 height.
            // In this scenario we want to show shift selection
            flexOfferData.isVisible && flexOfferData.height > 0 -> flexOfferData.height
            shiftSelectionData.isVisible && shiftSelectionData.height > 0 ->
                shiftSelectionData.height
            FeatureFlags.isVanPositioningEnabled() && isMapFullscreen() -> getDefaultPadding()
            else -> 0
        }
    }

    /**
     * With van positioning on and no shift selection, flex offer or fullscreen, the top padding is
     * the screen height minus twice the top bars' height. Otherwise it is the navigation bar
     * height when that bar is visible, else 0.
     */
    private fun resolveTopPadding(): Int {
        return when {
            (FeatureFlags.isVanPositioningEnabled() && !viewsConfigurations.shiftSelectionVisibilityData.isVisible) &&
              (!viewsConfigurations.flexOfferVisibilityData.isVisible && !isMapFullscreen())
            -> {
                if (viewsConfigurations.isPeek) {
                    val height = ResourceUtils.getDimensionSize(DimenIds.peek_top_bar_height) +
                        ResourceUtils.getDimensionSize(DimenIds.peek_top_bar_margin)
                    // For example, a peek bar of 56 plus a margin of 8 makes a gap of 64, so a
                    // 2000-pixel screen gives 2000 - 128 = 1872.
                    availableHeight(height)
                } else {
                    // Each pair is (top or payroll bar height, van offset); only their sum is used
                    // here.
                    val (payrollHeight, vanHeight) = when (selectedProvider) {
                        SelectedProvider.GOOGLE -> googlePadding
                        SelectedProvider.MAPBOX -> mapboxPadding
                    }
                    availableHeight(payrollHeight + vanHeight)
                }
            }
            else -> {
                if (viewsConfigurations.navigationBarVisibilityData.isVisible) {
                    viewsConfigurations.navigationBarVisibilityData.height
                } else {
                    0
                }
            }
        }
    }

    /**
     * With the payroll bar shown, its height plus margin pairs with the Google offset for payroll;
     * otherwise the plain top bar height pairs with the plain Google offset. The dimensions are
     * re-read on each access.
     */
    private val googlePadding: Pair<Int, Int>
        get() = if (viewsConfigurations.isPayrollVisible) {
            ResourceUtils.getDimensionSize(DimenIds.payroll_bar_height) +
              ResourceUtils.getDimensionSize(DimenIds.payroll_bar_margin) to
              ResourceUtils.getDimensionSize(DimenIds.google_van_offset_with_payroll)
        } else {
            ResourceUtils.getDimensionSize(DimenIds.top_bar_height) to
              ResourceUtils.getDimensionSize(DimenIds.google_van_offset)
        }

    /**
     * Same shape as googlePadding, but with the Mapbox van offsets.
     */
    private val mapboxPadding: Pair<Int, Int>
        get() = if (viewsConfigurations.isPayrollVisible) {
            ResourceUtils.getDimensionSize(DimenIds.payroll_bar_height) +
              ResourceUtils.getDimensionSize(DimenIds.payroll_bar_margin) to
              ResourceUtils.getDimensionSize(DimenIds.mapbox_van_offset_with_payroll)
        } else {
            ResourceUtils.getDimensionSize(DimenIds.top_bar_height) to
              ResourceUtils.getDimensionSize(DimenIds.mapbox_van_offset)
        }

    /**
     * Screen height minus twice the gap; for example, 2000 and 200 give 1600. Nothing clamps the
     * result, so a gap over half the screen height gives a negative value.
     */
    private fun availableHeight(gap: Int): Int {
        return ScreenUtils.getScreenHeight() - (gap * 2)
    }

    /**
     * Read from feature flags on every access, unlike the lazily cached zooms and provider
     * padding, so the top padding follows a provider change but those values do not.
     */
    private val selectedProvider: SelectedProvider
        get() = FeatureFlags.getMapsProvider()

    /**
     * Returns the localized label for the current provider; both enum cases are listed, so the
     * when is exhaustive without an else branch.
     */
    fun getProviderName(): String {
        return AppContext.getResources().getString(
            when (selectedProvider) {
                SelectedProvider.GOOGLE -> StringIds.payroll_top_bar_google_maps
                SelectedProvider.MAPBOX -> StringIds.payroll_top_bar_mapbox
            }
        )
    }

    open fun getDefaultPadding(): Int = defaultPadding

    /**
     * The next-turn tooltip is hidden while the map shows an overview.
     */
    fun isNextTurnHidden(): Boolean = viewsConfigurations.isOnOverview

    fun getProviderPadding(): Int = providerPadding

    fun getMapConfigLiveData(): LiveData<MapConfig> = mapConfig

    fun getMaxZoom2d(): Float = maxZoom2d

    fun getMaxZoom3d(): Float = maxZoom3d

    /**
     * Reads the 3D setting on each call; buildMapConfig turns the result into MapConfig.maxZoom,
     * and the preference listener rebuilds when 3D mode changes.
     */
    fun getCurrentMaxZoom() =
        if (UserSettings.getInstance().is3DViewMode()) getMaxZoom3d() else getMaxZoom2d()

    fun getZoom2d(): Float = zoom2d

    fun getZoom3d(): Float = zoom3d

    fun getStopPointArrivedZoom(): Float = stopPointArrivedZoom

    /**
     * Publishes even when the flag is unchanged, leaving it to publishMapConfig's equality check
     * to skip an equal config. Payroll visibility affects only the top padding in the
     * van-positioning, non-peek branch.
     */
    fun setPayrollVisible(isVisible: Boolean) {
        viewsConfigurations.isPayrollVisible = isVisible
        publishMapConfig()
    }

    fun setPeek(isPeek: Boolean) {
        if (isPeek != viewsConfigurations.isPeek) {
            viewsConfigurations.isPeek = isPeek
            publishMapConfig()
        }
    }

    /**
     * Compared with data-class equality, so a change of height alone also republishes.
     */
    fun setNavigationBarData(navigationBarData: ConfigVisibilityData) {
        if (navigationBarData != viewsConfigurations.navigationBarVisibilityData) {
            viewsConfigurations.navigationBarVisibilityData = navigationBarData
            publishMapConfig()
        }
    }

    fun setCameraMode(cameraIn3D: Boolean, hasActionableStops: Boolean) {
        // Publishes when either the 3D flag or the actionable-stops flag changes.
        if (cameraIn3D != viewsConfigurations.isCameraOn3d ||
            hasActionableStops != viewsConfigurations.hasActionableStops
        ) {
            // Both flags are stored before publishing, because isMapFullscreen reads them
            // together.
            viewsConfigurations.hasActionableStops = hasActionableStops
            viewsConfigurations.isCameraOn3d = cameraIn3D
            publishMapConfig()
        }
    }

    /**
     * Overview makes isMapFullscreen true, which drops the van-positioning top padding and can set
     * the bottom padding to the default; isNextTurnHidden also reports true.
     */
    fun enterOverview() {
        viewsConfigurations.isOnOverview = true
        publishMapConfig()
    }

    fun exitOverview() {
        viewsConfigurations.isOnOverview = false
        publishMapConfig()
    }

    /**
     * A visible flex offer takes precedence over shift selection for the bottom padding, and under
     * van positioning it also switches the top padding to the navigation bar branch.
     */
    fun showFlexOffer(flexOfferHeight: Int) {
        viewsConfigurations.flexOfferVisibilityData =
            ConfigVisibilityData(isVisible = true, height = flexOfferHeight)

        publishMapConfig()
    }

    /**
     * Resets the height along with the visibility, so the stored data equals the initial default.
     */
    fun hideFlexOffer() {
        viewsConfigurations.flexOfferVisibilityData = ConfigVisibilityData(isVisible = false, height = 0)
        publishMapConfig()
    }

    fun showShiftSelection(bottomPartHeight: Int) {
        viewsConfigurations.shiftSelectionVisibilityData =
            ConfigVisibilityData(isVisible = true, height = bottomPartHeight)

        publishMapConfig()
    }

    fun hideShiftSelection() {
        viewsConfigurations.shiftSelectionVisibilityData = ConfigVisibilityData(isVisible = false, height = 0)
        publishMapConfig()
    }

    /**
     * True in overview, when there are no actionable stops, or when the camera is 2D and the user
     * locks the map to north; the initial state counts as fullscreen because hasActionableStops
     * starts false.
     */
    private fun isMapFullscreen(): Boolean {
        return viewsConfigurations.isOnOverview ||
                !viewsConfigurations.hasActionableStops ||
                (!viewsConfigurations.isCameraOn3d && UserSettings.getInstance().isLockOnNorth
                        )
    }

    /**
     * Sets value directly, so LiveData requires the main thread here; it emits only when the
     * rebuilt config differs, which lets setters call it without checking first.
     */
    protected fun publishMapConfig() {
        val mapConfigData = buildMapConfig()
        if (mapConfig.value != mapConfigData) {
            mapConfig.value = mapConfigData
        }
    }

    private fun adjustZoomForProvider(zoom: Float): Float {
        return when (selectedProvider) {
            SelectedProvider.GOOGLE -> zoom
            // Mapbox uses one zoom level less than the configured value
            SelectedProvider.MAPBOX -> zoom - 1.0f
        }
    }

    /**
     * Unregisters the listener that init registered.
     */
    override fun onCleared() {
        super.onCleared()
        AppContext.getConfigAdapter().unregisterPrefListener(preferenceListener)
    }

    /**
     * An overlay's visibility plus its measured height; setNavigationBarData uses its data-class
     * equality to skip unchanged updates.
     */
    data class ConfigVisibilityData(val isVisible: Boolean, val height: Int)

    /**
     * Immutable snapshot sent to observers. The horizontal paddings default to a dimension
     * resource read at each construction, and equality over every field decides whether
     * publishMapConfig emits.
     */
    data class MapConfig(
        val indoorLevelPickerEnabled: Boolean,
        val compassEnabled: Boolean,
        val buildingsEnabled: Boolean,
        val indoorEnabled: Boolean,
        val paddingStart: Int = ResourceUtils.getDimensionSize(DimenIds.map_horizontal_padding),
        val paddingTop: Int,
        val paddingEnd: Int = ResourceUtils.getDimensionSize(DimenIds.map_horizontal_padding),
        val paddingBottom: Int,
        val logoMarginBottom: Int,
        val isMapToolbarEnabled: Boolean = false,
        val isAllGesturesEnabled: Boolean = true,
        val maxZoom: Double
    )

    /**
     * Mutable state behind every config: all flags start false and all overlays start hidden with
     * height 0.
     */
    data class MapViewsConfigurations(
        var isPayrollVisible: Boolean = false,
        var isPeek: Boolean = false,
        var isCameraOn3d: Boolean = false,
        // When false, the map is laid out as fullscreen.
        var hasActionableStops: Boolean = false,
        var isOnOverview: Boolean = false,
        var navigationBarVisibilityData: ConfigVisibilityData =
            ConfigVisibilityData(isVisible = false, height = 0),
        var shiftSelectionVisibilityData: ConfigVisibilityData =
            ConfigVisibilityData(isVisible = false, height = 0),
        var flexOfferVisibilityData: ConfigVisibilityData =
            ConfigVisibilityData(isVisible = false, height = 0)
    )

}
